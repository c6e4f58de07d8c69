/*
 * Contract for card tokenisation; the two calls differ only in whether the payment path receives
 * the token.
 */
package com.garvatro.components.card.operations.tokenisation.repository

import com.garvatro.components.card.operations.tokenisation.network.model.CardTokenRequest

/**
 * Card tokenisation. sendCardTokenRequest hands the token on for the session's payment;
 * sendCardTokenOnly gives it to the merchant alone.
 */
interface TokenRepository {
    suspend fun sendCardTokenRequest(request: CardTokenRequest)

    suspend fun sendCardTokenOnly(request: CardTokenRequest)
}
