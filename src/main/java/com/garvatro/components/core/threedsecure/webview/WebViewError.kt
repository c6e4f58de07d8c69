/*
 * Holds the type, code and description of the latest error that ThreeDSWebViewEventLogger
 * recorded.
 */
package com.garvatro.components.core.threedsecure.webview

internal data class WebViewError(
    val type: ThreeDSWebViewEventLogger.ErrorType,
    val code: Int,
    val description: String,
)
