package com.garvatro.components.interfaces.insight

/**
 * The payment session the logged events belong to.
 */
data class PaymentSessionDetails(val paymentSessionId: String)
