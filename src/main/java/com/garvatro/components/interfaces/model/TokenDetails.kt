package com.garvatro.components.interfaces.model

import com.squareup.moshi.Json

/**
 * Token endpoint response.
 */
data class TokenDetailsResponse(
    val type: String,
    val token: String,
    @Json(name = "expires_on") val expiresOn: String? = null,
    @Json(name = "expiry_month") val expiryMonth: Int? = null,
    @Json(name = "expiry_year") val expiryYear: Int? = null,
    val scheme: String? = null,
    val last4: String? = null,
    val bin: String? = null,
    @Json(name = "card_type") val cardType: String? = null,
    val issuer: String? = null,
    @Json(name = "issuer_country") val issuerCountry: String? = null,
    @Json(name = "billing_address") val billingAddress: BillingAddressNetworkEntity? = null,
    val phone: PhoneNetworkEntity? = null,
)

/**
 * A card token as the merchant sees it.
 */
data class TokenDetails(
    val type: String,
    val token: String,
    val expiresOn: String? = null,
    val expiryMonth: Int? = null,
    val expiryYear: Int? = null,
    val scheme: String? = null,
    val last4: String? = null,
    val bin: String? = null,
    val cardType: String? = null,
    val issuer: String? = null,
    val issuerCountry: String? = null,
    val billingAddress: BillingAddressNetworkEntity? = null,
    val phone: PhoneNetworkEntity? = null,
)

/**
 * Handed to the merchant's onTokenized callback.
 */
data class TokenizationResult(val type: String, val data: TokenDetails)
