package com.garvatro.components.wallet.data.dto

import com.squareup.moshi.JsonClass

/**
 * The cards a CARD method accepts and whether the wallet should send a billing address.
 */
@JsonClass(generateAdapter = true)
internal data class CardParameters(
    val allowedAuthMethods: List<String>,
    val allowedCardNetworks: List<String>,
    val billingAddressRequired: Boolean,
    val billingAddressParameters: BillingAddressParameters,
)
