/*
 * Outcome of a payment session submission; action and declineReason default to null when omitted.
 */
package com.garvatro.components.interfaces.model.paymentsession

data class PaymentSessionSubmissionResult(
    val id: String,
    val type: String,
    val status: String,
    val action: PaymentAction?=null,
    val declineReason: String?=null
)
