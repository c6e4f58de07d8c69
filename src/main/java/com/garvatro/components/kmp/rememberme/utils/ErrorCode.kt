/*
 * Lists the failure reasons shared by the one-time-code steps. The message is internal, so hosts
 * switch on the code itself.
 */
package com.garvatro.components.kmp.rememberme.utils

/**
 * Why a one-time-code step failed; message is the developer-facing text of RememberMeError.
 */
public enum class ErrorCode(internal val message: String) {
    ACCOUNT_NOT_FOUND("No remember-me account for these details"),
    CHALLENGE_FAILED("The one-time code could not be sent"),
    CODE_INVALID("The one-time code is incorrect"),
    CODE_EXPIRED("The one-time code has expired"),
    NETWORK_ERROR("The remember-me service could not be reached"),
}
