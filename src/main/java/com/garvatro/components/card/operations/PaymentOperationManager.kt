/*
 * Turns the form's current payment state into a CardTokenRequest and hands it to the token
 * repository. performAction picks the repository call from the configured PaymentButtonAction,
 * while submit and tokenize fix the call. Every path builds its request through request(), which
 * replaces missing callbacks with no-ops and falls back to the state manager's remember-me token.
 */
package com.garvatro.components.card.operations

import com.garvatro.components.card.operations.tokenisation.network.model.CardTokenRequest
import com.garvatro.components.card.operations.tokenisation.repository.TokenRepository
import com.garvatro.components.card.ui.manager.PaymentStateManager
import com.garvatro.components.card.utils.extensions.toTokenRequest
import com.garvatro.components.interfaces.component.PaymentButtonAction

/**
 * Runs the card's operations from outside the pay button (a remember-me submit): the card in the
 * form is tokenised for a payment (submit) or for its token alone (tokenize).
 */
class PaymentOperationManager(
    private val paymentStateManager: PaymentStateManager,
    private val tokenRepository: TokenRepository,
    private val paymentButtonAction: PaymentButtonAction,
) {
    /**
     * Does what the pay button is configured to do; the callbacks run when the gateway answers,
     * and rememberMeToken defaults to the one the save-card choice left.
     */
    suspend fun performAction(onActionSuccess: (() -> Unit)?, onError: (() -> Unit)?, rememberMeToken: String?) {
        val request = request(onActionSuccess, onError, rememberMeToken)
        when (paymentButtonAction) {
            PaymentButtonAction.PAYMENT -> tokenRepository.sendCardTokenRequest(request)
            PaymentButtonAction.TOKENIZE -> tokenRepository.sendCardTokenOnly(request)
        }
    }

    /**
     * Always the payment call whatever paymentButtonAction says, with no-op callbacks.
     */
    suspend fun submit() = tokenRepository.sendCardTokenRequest(request(null, null, null))

    suspend fun tokenize() = tokenRepository.sendCardTokenOnly(request(null, null, null))

    /**
     * The vault flag and the token field read the state manager through different members,
     * rememberMeJWTTokenOrNull() and rememberMeJWTToken.value. Passing "abc" gives
     * shouldUseVaultToken true and token "abc". Passing null when no token is stored gives false.
     */
    private fun request(onActionSuccess: (() -> Unit)?, onError: (() -> Unit)?, rememberMeToken: String?) = CardTokenRequest(
        tokenRequest = paymentStateManager.toTokenRequest(
            shouldUseVaultToken = (rememberMeToken ?: paymentStateManager.rememberMeJWTTokenOrNull()) != null,
        ),
        onActionSuccess = onActionSuccess ?: {},
        onError = onError ?: {},
        rememberMeToken = rememberMeToken ?: paymentStateManager.rememberMeJWTToken.value,
    )
}
