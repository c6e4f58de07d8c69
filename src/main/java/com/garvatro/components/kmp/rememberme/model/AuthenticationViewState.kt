/*
 * Holds the state of the authentication view: the consumer's email and which of its two screens
 * shows.
 */
package com.garvatro.components.kmp.rememberme.model

data class AuthenticationViewState(
    val email: String,
    val viewType: AuthenticationViewType,
)

/**
 * CHALLENGE offers the channels to send a code on; OTP takes the code.
 */
enum class AuthenticationViewType { CHALLENGE, OTP }
