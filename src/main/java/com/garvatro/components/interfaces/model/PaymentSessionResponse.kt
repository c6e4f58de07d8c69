package com.garvatro.components.interfaces.model

/**
 * The payment session the merchant's backend created: its id and secret.
 */
data class PaymentSessionResponse(val id: String, val paymentSessionSecret: String)
