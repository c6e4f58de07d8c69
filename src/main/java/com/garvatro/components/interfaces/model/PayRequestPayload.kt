/*
 * The sealed set of pay inputs, one case per payment method. Each case carries its own credentials
 * plus a nullable deviceSessionId.
 */
package com.garvatro.components.interfaces.model

/**
 * What a component hands over to pay the session; PayRequestBuilder turns it into the request.
 */
sealed class PayRequestPayload {
    abstract val deviceSessionId: String?

    data class Card(
        val cardTokenDetails: CardTokenDetails,
        override val deviceSessionId: String?,
    ) : PayRequestPayload()

    /**
     * Only this case has a nullable bin and tokenReference, together with storeForFutureUse and a
     * cvvToken that may be null.
     */
    data class RememberMe(
        val bin: String?,
        val token: String,
        val tokenReference: String?,
        val storeForFutureUse: Boolean,
        val cvvToken: String?,
        override val deviceSessionId: String?,
    ) : PayRequestPayload()

    data class GooglePay(
        val publicKey: String,
        val token: String,
        override val deviceSessionId: String?,
    ) : PayRequestPayload()
}
