/*
 * Shows web pages and an info dialog for the remember-me flow in Compose.
 * BottomSheetWebViewContent passes the url and close callback on to BottomSheetWebView.
 * WebViewContent embeds an Android WebView through AndroidView. GetToKnowUsDialog shows the shared
 * module's info dialog and pops the navigation back stack when the dialog's button is used.
 */
package com.garvatro.components.rememberme

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import com.garvatro.components.rememberme.di.DiComponent
import com.garvatro.components.rememberme.webview.BottomSheetWebViewState

/**
 * A page (legal terms, help) in a bottom sheet; webViewNavigator closes it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun BottomSheetWebViewContent(urlString: String, webViewNavigator: () -> Unit) {
    BottomSheetWebView(url = urlString, onDismiss = webViewNavigator)
}

/**
 * The web view of the sheet; it shows the page the state holds, following its links in place.
 */
@Composable
internal fun WebViewContent(url: String, onDismiss: () -> Unit, state: BottomSheetWebViewState, context: Context) {
    // The factory runs once, when the view enters composition. Setting a plain WebViewClient keeps
    // link navigation inside this view. On each update the state's url takes precedence over the
    // parameter, and the page loads only when that target differs from what the view shows, so
    // recompositions do not reload it.
    AndroidView(
        factory = { WebView(context).apply { webViewClient = WebViewClient() } },
        modifier = Modifier.fillMaxWidth().heightIn(min = 200.dp).testTag("webview_content"),
        update = { view -> (state.url ?: url).let { if (view.url != it) view.loadUrl(it) } },
    )
}

/**
 * The "get to know us" dialog of the one-time-code module; its button closes it.
 */
@Composable
internal fun GetToKnowUsDialog(navController: NavHostController, di: DiComponent) {
    Surface(modifier = Modifier.testTag("rm_get_to_know_us_dialog")) {
        // Popping the back stack removes this dialog destination.
        di.kmpRememberMe().InfoDialogView { navController.popBackStack() }
    }
}
