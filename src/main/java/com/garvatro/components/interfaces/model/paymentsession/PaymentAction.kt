package com.garvatro.components.interfaces.model.paymentsession

/**
 * A further step the shopper must take, such as a 3-D Secure redirect to url.
 */
data class PaymentAction(
    val type: String,
    val url: String
)
