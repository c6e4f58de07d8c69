package com.garvatro.components.card.operations.tokenisation.network.model

import com.garvatro.components.interfaces.model.BillingAddressNetworkEntity
import com.garvatro.components.interfaces.model.PhoneNetworkEntity
import com.squareup.moshi.Json

/**
 * Card token request body. storeForFutureUse asks for a token the shopper's saved-card wallet may
 * keep.
 */
data class TokenRequest(
    val type: String = "card",
    val number: String,
    @Json(name = "expiry_month") val expiryMonth: Int,
    @Json(name = "expiry_year") val expiryYear: Int,
    val cvv: String? = null,
    val name: String? = null,
    @Json(name = "billing_address") val billingAddress: BillingAddressNetworkEntity? = null,
    val phone: PhoneNetworkEntity? = null,
    @Json(name = "preferred_scheme") val preferredScheme: String? = null,
    @Json(name = "store_for_future_use") val storeForFutureUse: Boolean = false,
)
