/*
 * Logging contract exposing a session id with info, warning and error methods; errors come as raw
 * strings or a CheckoutError.
 */
package com.garvatro.components.interfaces.insight

import com.garvatro.components.interfaces.error.CheckoutError

interface Logger {

    val mobileSessionId: String

    fun logInfo(message: String)

    fun logWarning(message: String)
    fun logWarning(
        messageToLog: String,
        name: String,
        message: String,
        stackTrace: String? = null
    )

    fun logError(
        messageToLog: String,
        name: String,
        message: String,
        stackTrace: String? = null
    )

    fun logError(
        error: CheckoutError,
        errorStack: String? = null
    )

    /**
     * Suspend variant of logError, callable only from a coroutine or another suspend function.
     */
    suspend fun logErrorAndAwait(
        error: CheckoutError,
        errorStack: String? = null
    )
}
