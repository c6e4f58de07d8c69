package com.garvatro.components.interfaces.model

/**
 * A tokenised card as the card component hands it on for payment.
 */
data class CardTokenDetails(
    val token: String,
    val bin: String,
    val preferredScheme: String? = null,
    val billingAddress: BillingAddressNetworkEntity? = null,
    val phone: PhoneNetworkEntity? = null,
)
