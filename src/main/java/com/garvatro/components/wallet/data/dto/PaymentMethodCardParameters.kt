package com.garvatro.components.wallet.data.dto

/**
 * The cards a payment method accepts, as the readiness check asks for them.
 */
internal data class PaymentMethodCardParameters(
    val allowedAuthMethods: List<String>,
    val allowedCardNetworks: List<String>,
)
