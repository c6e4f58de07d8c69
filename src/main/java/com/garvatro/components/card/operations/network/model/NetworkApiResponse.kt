/*
 * Sealed result of a gateway call, so a when over it has to handle both the decoded body and the
 * error.
 */
package com.garvatro.components.card.operations.network.model

/**
 * A gateway call's outcome: the decoded body, or why there is none. An error the gateway answered
 * carries its HTTP status and error codes; one that never reached it carries the exception.
 */
sealed class NetworkApiResponse<out T> {
    data class Success<out T>(val body: T) : NetworkApiResponse<T>()

    /**
     * isRetryable is true for a null httpStatus or one of 500 and up: a 503 or a thrown exception
     * retries, a 422 does not.
     */
    data class Error(
        val httpStatus: Int? = null,
        val requestId: String? = null,
        val errorType: String? = null,
        val errorCodes: List<String> = emptyList(),
        val exception: Throwable? = null,
    ) : NetworkApiResponse<Nothing>() {
        /**
         * A server fault or no answer at all, as opposed to a request the gateway refused.
         */
        val isRetryable: Boolean get() = httpStatus == null || httpStatus >= 500
    }
}
