/*
 * Holds a card payment method's type, parameters and tokenization specification.
 */
package com.garvatro.components.wallet.data.dto

internal data class PaymentMethod(
    val type: String,
    val parameters: PaymentMethodCardParameters,
    val tokenizationSpecification: PaymentMethodTokenizationSpecification,
)
