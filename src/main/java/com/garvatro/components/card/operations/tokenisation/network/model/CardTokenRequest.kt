package com.garvatro.components.card.operations.tokenisation.network.model

/**
 * A token request with what the pay button does once it is answered. rememberMeToken carries the
 * remember-me token the save-card choice left; a real token there means the shopper asked to
 * remember the card.
 */
data class CardTokenRequest(
    val tokenRequest: TokenRequest,
    val onActionSuccess: () -> Unit = {},
    val onError: () -> Unit = {},
    val rememberMeToken: String? = null,
)
