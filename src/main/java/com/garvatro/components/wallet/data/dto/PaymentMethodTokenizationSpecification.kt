/*
 * Gateway tokenisation settings inside the readiness check's card method.
 */
package com.garvatro.components.wallet.data.dto

internal data class PaymentMethodTokenizationSpecification(
    val type: String,
    val parameters: GatewayInformation,
)
