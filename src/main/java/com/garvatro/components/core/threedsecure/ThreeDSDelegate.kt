/*
 * Keeps the active challenge in Compose state: start stores it, Render shows a dialog while it is
 * set, and finish clears it, logs any result other than success and calls the request's handler.
 * The web view client ends the challenge when a navigation or page start carries a redirect
 * marker, or when the renderer dies. Dismissing the dialog ends it as a failure. Load, HTTP and
 * SSL errors are only logged.
 */
package com.garvatro.components.core.threedsecure

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.garvatro.components.core.threedsecure.model.ThreeDSRequest
import com.garvatro.components.core.threedsecure.model.ThreeDSResult
import com.garvatro.components.core.threedsecure.utils.RedirectionConstants
import com.garvatro.components.core.threedsecure.webview.ThreeDSWebChromeClient
import com.garvatro.components.core.threedsecure.webview.ThreeDSWebViewEventLogger
import com.garvatro.components.interfaces.insight.Logger

/**
 * Runs a 3-D Secure challenge: shows the challenge page full screen in a web view and ends when the
 * page redirects to a URL that carries the success or failure marker. Leaving the page counts as
 * a failure.
 */
internal class ThreeDSDelegate(private val logger: Logger) {

    class Factory {
        fun create(logger: Logger): ThreeDSDelegate = ThreeDSDelegate(logger)
    }

    private val eventLogger = ThreeDSWebViewEventLogger(logger)
    /**
     * This is Compose state, so setting or clearing it recomposes Render, which opens or closes
     * the dialog.
     */
    private val current = mutableStateOf<ThreeDSRequest?>(null)

    val isChallengeShown: Boolean get() = current.value != null

    fun start(request: ThreeDSRequest) {
        eventLogger.onChallengeStarted(request.challengeUrl)
        current.value = request
    }

    fun finish(result: ThreeDSResult, dismissReason: String?) {
        // A redirect, a page start and a dismissal can all fire for one challenge. Returning when
        // none is active means the handler runs only once.
        val request = current.value ?: return
        // Cleared before the handler runs, so a handler that starts a new challenge keeps it.
        current.value = null
        if (result != ThreeDSResult.Success) {
            // A null reason means the page announced a failure; any reason means the challenge was
            // dismissed.
            val outcome = if (dismissReason == null) ThreeDSWebViewEventLogger.RESULT_FAILURE else ThreeDSWebViewEventLogger.RESULT_DISMISSED
            logger.logWarning("3DS authentication failed", "THREEDS_AUTH_FAILED", outcome, eventLogger.buildAuthFailedStack(outcome, dismissReason))
        }
        request.resultHandler(result, dismissReason)
    }

    val webViewClient: WebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // A null URL, or one without a marker, returns false so the web view loads it
            // normally. Returning true stops the load of the redirect page.
            val result = resultFor(request?.url?.toString() ?: return false) ?: return false
            finish(result, null)
            return true
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // A redirect answered by a page load (not a navigation) ends the challenge here.
            resultFor(url ?: "")?.let { finish(it, null); return }
            eventLogger.onPageLoadStarted()
        }

        override fun onPageFinished(view: WebView?, url: String?) = eventLogger.onPageLoadFinished()

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            if (request?.isForMainFrame == true) {
                // Only main-frame errors are logged; failing subresources and inner frames are
                // ignored.
                eventLogger.onPageLoadError(request.url.toString(), error?.errorCode ?: 0, error?.description?.toString() ?: "")
            }
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            if (request?.isForMainFrame == true) {
                eventLogger.onHttpError(request.url.toString(), errorResponse?.statusCode ?: 0, errorResponse?.reasonPhrase ?: "")
            }
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // Logged with -1 when no error is given. cancel stops the load, but the challenge
            // stays open.
            eventLogger.onSslError(error?.url ?: "", error?.primaryError ?: -1)
            handler?.cancel()
        }

        override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
            eventLogger.onRendererGone(detail?.didCrash() == true)
            // Returning true tells the web view the app has handled the lost renderer, so the app
            // process keeps running; the challenge then ends as a failure.
            finish(ThreeDSResult.Failure, ThreeDSWebViewEventLogger.DISMISS_REASON_RENDERER_GONE)
            return true
        }
    }

    @Composable
    fun Render() {
        val request = current.value ?: return
        Dialog(
            onDismissRequest = { finish(ThreeDSResult.Failure, ThreeDSWebViewEventLogger.DISMISS_REASON_USER_BACK_PRESS) },
            properties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = { context ->
                    WebView(context).apply {
                        settings.javaScriptEnabled = true
                        settings.domStorageEnabled = true
                        webViewClient = this@ThreeDSDelegate.webViewClient
                        webChromeClient = ThreeDSWebChromeClient(eventLogger)
                        // The factory runs once, when the view is created, so the URL is not
                        // reloaded on recomposition.
                        loadUrl(request.challengeUrl)
                    }
                },
            )
        }
    }

    companion object {
        /**
         * The outcome a redirect URL announces, or null for any other page.
         */
        fun resultFor(url: String): ThreeDSResult? = when {
            // Success is tested first, so a URL holding both markers counts as success. Each test
            // is a substring match anywhere in the URL, query included.
            url.contains(RedirectionConstants.REDIRECT_SUCCESS) -> ThreeDSResult.Success
            url.contains(RedirectionConstants.REDIRECT_FAILURE) -> ThreeDSResult.Failure
            else -> null
        }
    }
}
