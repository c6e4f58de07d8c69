/*
 * Holds mutable state for one 3DS challenge and turns it into diagnostic log entries.
 * onChallengeStarted resets that state and should come first. Page-load callbacks and error
 * callbacks update it as the WebView reports progress, and buildAuthFailedStack reads it
 * afterwards to classify why authentication did not succeed. Page, HTTP and SSL errors are logged
 * at once through reportWebViewError, SSL as an error and the others as warnings. Renderer loss
 * and JS errors are logged directly and change no state. Times come from
 * SystemClock.elapsedRealtime, and 0 means "not yet recorded".
 */
package com.garvatro.components.core.threedsecure.webview

import android.os.SystemClock
import com.garvatro.components.core.KeyValueBuilder
import com.garvatro.components.interfaces.insight.Logger
import java.net.URI

/**
 * Centralized event logger for 3DS WebView events.
 * All diagnostic data is collected here and logged via the Logger interface.
 */
internal class ThreeDSWebViewEventLogger(
    private val logger: Logger,
) {
    // Timestamps
    private var challengeStartedAt: Long = 0L
    /**
     * A zero start time means no page load has started, so no duration is computed from it.
     */
    private var pageLoadStartedAt: Long = 0L
    private var pageLoadDuration: Long = 0L

    // State tracking
    private var pageLoadStarted: Boolean = false
    /**
     * pageLoadStarted and pageLoadFinished drive the classification branches in
     * buildAuthFailedStack.
     */
    private var pageLoadFinished: Boolean = false

    // WebView state
    private var webViewError: WebViewError? = null
    /**
     * Domain of the challenge URL for the summary, while each error logs the domain of its own
     * failing URL.
     */
    private var domain: String = DOMAIN_UNKNOWN

    /**
     * Resets every field, so a reused logger does not carry an earlier challenge's flags or error
     * into the next classification.
     */
    fun onChallengeStarted(challengeUrl: String) {
        challengeStartedAt = SystemClock.elapsedRealtime()
        domain = extractDomain(challengeUrl)
        pageLoadStartedAt = 0L
        pageLoadDuration = 0L
        pageLoadStarted = false
        pageLoadFinished = false
        webViewError = null
    }

    fun onPageLoadStarted() {
        pageLoadStartedAt = SystemClock.elapsedRealtime()
        pageLoadStarted = true
    }

    /**
     * Duration is end minus start, for example start 10000 and finish 10450 give 450. A finish
     * with no recorded start gives 0.
     */
    fun onPageLoadFinished() {
        pageLoadFinished = true
        pageLoadDuration = if (pageLoadStartedAt > 0) {
            SystemClock.elapsedRealtime() - pageLoadStartedAt
        } else {
            0L
        }
    }

    fun onPageLoadError(
        url: String,
        errorCode: Int,
        description: String,
    ) {
        // The domain comes from the failing URL, which can differ from the challenge domain, for
        // example a subresource.
        reportWebViewError(ErrorType.PAGE_LOAD, errorCode, description, extractDomain(url), false)
    }

    fun onHttpError(
        url: String,
        statusCode: Int,
        reason: String,
    ) {
        reportWebViewError(ErrorType.HTTP, statusCode, reason, extractDomain(url), false)
    }

    /**
     * This is the only path that passes true for isSslError, so SSL problems are logged as errors
     * with a fixed description.
     */
    fun onSslError(url: String, primaryError: Int) {
        reportWebViewError(ErrorType.SSL, primaryError, "SSL certificate error", extractDomain(url), true)
    }

    /**
     * Records nothing in state; buildAuthFailedStack only sees a renderer loss through the
     * renderer_gone dismiss reason.
     */
    fun onRendererGone(didCrash: Boolean) {
        logger.logError(
            "threeds_renderer_gone",
            "ThreeDSRendererGone",
            "WebView renderer terminated | did_crash=$didCrash",
        )
    }

    fun onJsError(
        message: String,
        lineNumber: Int,
        sourceId: String,
    ) {
        // The source is reduced to its domain, and the message and line are logged as received.
        logger.logWarning(
            "threeds_js_error",
            "ThreeDSJsError",
            "message=$message | line=$lineNumber | source=${extractDomain(sourceId)}",
        )
    }

    /**
     * Builds the diagnostic stack string for a failed or dismissed 3DS authentication.
     *
     * Inputs:
     * - result: the outcome of the 3DS redirect
     * - dismissReason: the reason the WebView was dismissed, or null
     *
     * Priority order (highest to lowest):
     * 1. Renderer gone = renderer_crashed
     * 2. Page never started loading = page_never_loaded
     * 3. Page started but not finished + dismissed within 3s = dismissed_immediately
     * 4. User back press = user_cancelled
     * 5. Any webview error = webview_error
     * 6. Failure result = authentication_failed
     * 7. Otherwise = likely_server_timeout
     */
    fun buildAuthFailedStack(result: String, dismissReason: String?): String {
        // A renderer crash wins over every page-load state because it is checked first.
        val isRendererCrash = dismissReason == DISMISS_REASON_RENDERER_GONE

        val context = when {
            isRendererCrash -> "renderer_crashed"
            !pageLoadStarted -> "page_never_loaded"
            // The 3-second rule applies only when the page started but did not finish. For
            // example, a start at 5000 read at 6200 gives 1200, which is under 3000, so the result
            // is dismissed_immediately even after a back press. With no challenge start recorded,
            // elapsed counts as 0 and also matches.
            !pageLoadFinished -> when {
                (if (challengeStartedAt > 0) SystemClock.elapsedRealtime() - challengeStartedAt else 0L) < 3000L ->
                    "dismissed_immediately"
                dismissReason == DISMISS_REASON_USER_BACK_PRESS -> "user_cancelled"
                webViewError != null -> "webview_error"
                // a failure result indicates failed auth otherwise timeout
                result == RESULT_FAILURE -> "authentication_failed"
                else -> "likely_server_timeout"
            }
            else -> when {
                // Once the page has finished, elapsed time is ignored and the checks run in order:
                // back press, recorded error, failure result, then timeout.
                dismissReason == DISMISS_REASON_USER_BACK_PRESS -> "user_cancelled"
                webViewError != null -> "webview_error"
                result == RESULT_FAILURE -> "authentication_failed"
                else -> "likely_server_timeout"
            }
        }
        // This reads the clock again, so the total can be slightly later than the value used for
        // the 3-second check.
        val durationMs = if (challengeStartedAt > 0) SystemClock.elapsedRealtime() - challengeStartedAt else 0L

        // When there is no finished load or no error, the fields get 0, false or "" so every key
        // is always present.
        return KeyValueBuilder()
            .add(KEY_RESULT, result)
            .add(KEY_CONTEXT, context)
            .add(KEY_TOTAL_DURATION_MS, durationMs)
            .add(KEY_PAGE_LOADED, pageLoadFinished)
            .add(KEY_LOAD_DURATION_MS, if (pageLoadFinished) pageLoadDuration else 0L)
            .add(KEY_DOMAIN, domain)
            .add(KEY_HAD_WEBVIEW_ERROR, webViewError != null)
            .add(KEY_WEBVIEW_ERROR_TYPE, webViewError?.type?.value ?: "")
            .add(KEY_WEBVIEW_ERROR_CODE, webViewError?.code ?: 0)
            .add(KEY_WEBVIEW_ERROR_DESCRIPTION, webViewError?.description ?: "")
            .build()
    }

    private fun reportWebViewError(
        type: ErrorType,
        errorCode: Int,
        description: String,
        errorDomain: String,
        isSslError: Boolean,
    ) {
        // Only the most recent error is kept for the later summary, and earlier ones are
        // overwritten.
        webViewError = WebViewError(type, errorCode, description)

        val errorDetail = "type=${type.value}|error_code=$errorCode|description=$description"
        val elapsedSinceChallengeMs = if (challengeStartedAt > 0) {
            SystemClock.elapsedRealtime() - challengeStartedAt
        } else {
            0L
        }

        val stack = KeyValueBuilder()
            .add(KEY_TYPE, type.value)
            .add(KEY_ERROR_CODE, errorCode)
            .add(KEY_DESCRIPTION, description)
            .add(KEY_DOMAIN, errorDomain)
            .add(KEY_CHALLENGE_STARTED_AT, challengeStartedAt)
            .add(KEY_TIME_SINCE_CHALLENGE_STARTED_MS, elapsedSinceChallengeMs)
            .add(KEY_PAGE_LOAD_STARTED, pageLoadStarted)
            .add(KEY_PAGE_LOAD_FINISHED, pageLoadFinished)
            .apply {
                // Unlike the summary, the load duration key is simply left out until the page has
                // finished.
                if (pageLoadFinished) {
                    add(KEY_LOAD_DURATION_MS, pageLoadDuration)
                }
            }
            .build()

        // SSL failures go to logError, and page-load and HTTP failures go to logWarning, with the
        // same tag and payload.
        if (isSslError) {
            logger.logError(
                "3DS WebView error",
                THREEDS_WEBVIEW_ERROR,
                errorDetail,
                stack,
            )
        } else {
            logger.logWarning(
                "3DS WebView error",
                THREEDS_WEBVIEW_ERROR,
                errorDetail,
                stack,
            )
        }
    }

    companion object {
        const val RESULT_FAILURE = "failure"
        const val RESULT_DISMISSED = "dismissed"

        /**
         * Dismiss reasons compared in buildAuthFailedStack; any other value falls through to the
         * error and result checks.
         */
        const val DISMISS_REASON_USER_BACK_PRESS = "user_back_press"
        const val DISMISS_REASON_RENDERER_GONE = "renderer_gone"

        private const val DOMAIN_UNKNOWN = "unknown"

        const val THREEDS_WEBVIEW_ERROR = "THREEDS_WEBVIEW_ERROR"

        // KeyValueBuilder keys shared across build methods
        private const val KEY_RESULT = "result"
        private const val KEY_CONTEXT = "context"
        private const val KEY_TOTAL_DURATION_MS = "total_duration_ms"
        private const val KEY_PAGE_LOADED = "page_loaded"
        private const val KEY_LOAD_DURATION_MS = "load_duration_ms"
        private const val KEY_DOMAIN = "domain"
        private const val KEY_HAD_WEBVIEW_ERROR = "had_webview_error"
        private const val KEY_WEBVIEW_ERROR_TYPE = "webview_error_type"
        private const val KEY_WEBVIEW_ERROR_CODE = "webview_error_code"
        private const val KEY_WEBVIEW_ERROR_DESCRIPTION = "webview_error_description"

        /**
         * Keys used only by the per-error stack built in reportWebViewError.
         */
        private const val KEY_TYPE = "type"
        private const val KEY_ERROR_CODE = "error_code"
        private const val KEY_DESCRIPTION = "description"
        private const val KEY_CHALLENGE_STARTED_AT = "challenge_started_at"
        private const val KEY_TIME_SINCE_CHALLENGE_STARTED_MS = "time_since_challenge_started_ms"
        private const val KEY_PAGE_LOAD_STARTED = "page_load_started"
        private const val KEY_PAGE_LOAD_FINISHED = "page_load_finished"

        /**
         * Extracts the domain from a URL string, or "unknown" if it has none
         * or cannot be parsed.
         */
        fun extractDomain(url: String): String = try {
            URI(url).host?.takeIf { it.isNotEmpty() } ?: DOMAIN_UNKNOWN
        } catch (_: Exception) {
            DOMAIN_UNKNOWN
        }
    }

    /**
     * Each value string is what appears as the error type in log payloads.
     */
    enum class ErrorType(val value: String) {
        PAGE_LOAD("page_load_error"),
        HTTP("http_error"),
        SSL("ssl_error")
    }
}
