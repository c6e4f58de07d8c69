/*
 * Exception that carries an ErrorCode and uses its message as the exception message.
 */
package com.garvatro.components.kmp.rememberme.utils

public data class RememberMeError internal constructor(
    internal val code: ErrorCode
) : Exception(code.message)
