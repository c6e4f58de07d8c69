package com.garvatro.components.core.threedsecure.webview

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

/**
 * WebChromeClient for 3DS WebView. Forwards ERROR-level JavaScript console
 * messages from the challenge page to the event logger.
 */
internal class ThreeDSWebChromeClient(
    private val eventLogger: ThreeDSWebViewEventLogger,
) : WebChromeClient() {

    /**
     * Only ERROR-level messages reach the logger; warnings, logs and null messages are dropped.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        if (consoleMessage?.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            eventLogger.onJsError(
                message = consoleMessage.message() ?: "",
                lineNumber = consoleMessage.lineNumber(),
                sourceId = consoleMessage.sourceId() ?: "",
            )
        }
        // Defers to the default handling, so suppression of console output is not decided here.
        return super.onConsoleMessage(consoleMessage)
    }
}
