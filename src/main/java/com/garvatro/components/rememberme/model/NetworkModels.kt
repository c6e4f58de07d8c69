/*
 * Moshi bodies for the consumer and tokenisation endpoints. @Json maps the snake_case wire names,
 * and constructor defaults stand in for any fields the server omits.
 */
package com.garvatro.components.rememberme.model

import com.squareup.moshi.Json

/**
 * The consumer's wallet: its saved payment methods.
 */
data class GetWalletResponse(
    val id: String,
    val email: String? = null,
    @Json(name = "payment_methods") val paymentMethods: List<PaymentMethodResponse> = emptyList(),
) {
    /**
     * Only id is required. A missing "type" reads as "card", a missing "is_default" reads as
     * false, and the other fields read as null.
     */
    data class PaymentMethodResponse(
        val id: String,
        val type: String = "card",
        val scheme: String? = null,
        val last4: String? = null,
        val bin: String? = null,
        @Json(name = "expiry_month") val expiryMonth: Int? = null,
        @Json(name = "expiry_year") val expiryYear: Int? = null,
        @Json(name = "card_type") val cardType: String? = null,
        @Json(name = "is_default") val isDefault: Boolean = false,
    )
}

/**
 * Body of a merchant-token request: the merchant's public key.
 */
data class CreateMerchantTokenRequest(val key: String)

/**
 * The body for tokenising a security code, with type fixed to "cvv" unless one is given.
 */
data class CvvTokenRequest(val cvv: String, val type: String = "cvv")

/**
 * SubmitSavedCardUseCase sends token as the payment's cvvToken. expiresOn stays the raw string
 * from the wire.
 */
data class CvvTokenResponse(
    val type: String,
    val token: String,
    @Json(name = "expires_on") val expiresOn: String? = null,
)
