/*
 * Shows a web page inside a Material 3 modal bottom sheet. One remembered BottomSheetWebViewState
 * is told which url to load and, through SheetStateObserver, whether the sheet is expanded.
 * WebViewContent draws inside the sheet from that same state.
 */
package com.garvatro.components.rememberme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.garvatro.components.rememberme.webview.BottomSheetWebViewState

@Composable
@OptIn(ExperimentalMaterial3Api::class)
internal fun BottomSheetWebView(
    url: String,
    onDismiss: () -> Unit,
    sheetState: SheetState? = null
) {
    val context = LocalContext.current
    val state = remember { BottomSheetWebViewState() }
    // A sheet state passed in by the caller is used as is. Otherwise a remembered one allows the
    // half-open position, which the observer reports as not opened.
    val modalSheetState = sheetState ?: rememberModalBottomSheetState(
        skipPartiallyExpanded = false
    )

    // Keyed on url, so a new url restarts this effect and loads into the same state.
    LaunchedEffect(url) {
        state.loadWebView(url = url)
    }

    // Keeps the web view state informed whether the sheet is expanded
    LaunchedEffect(modalSheetState) {
        SheetStateObserver(modalSheetState, state).observe()
    }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.testTag("webview_bottom_sheet"),
        sheetState = modalSheetState,
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        containerColor = MaterialTheme.colorScheme.surface
    ) {
        WebViewContent(url, onDismiss, state, context)
    }
}
