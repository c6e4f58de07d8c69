package com.garvatro.components.interfaces.model.paymentsession

import com.squareup.moshi.Json

/**
 * A payment method the session offers; schemes lists the card schemes it accepts.
 */
data class PaymentMethod(
    val type: String,
    val schemes: List<String>? = null,
    @Json(name = "transaction_info")
    val transactionInfo: TransactionInfo? = null,
)
