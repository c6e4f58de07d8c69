/*
 * Models the outcome of paying a payment session as one of three variants that share an id, status
 * and payment method type; only ActionRequired carries a follow-up action, and only Declined
 * carries a decline reason.
 */
package com.garvatro.components.core.network.model.response

import com.garvatro.components.interfaces.model.PaymentMethodName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Sealed, so a when over a response must cover ActionRequired, Declined and Approved.
 */
internal sealed class PayPaymentSessionResponse {

    abstract val id: String
    abstract val status: PaymentStatus
    abstract val type: PaymentMethodName

    @JsonClass(generateAdapter = true)
    data class ActionRequired(
        override val id: String,
        override val type: PaymentMethodName,
        val action: PaymentAction,
        override val status: PaymentStatus
    ) : PayPaymentSessionResponse()

    @JsonClass(generateAdapter = true)
    data class Declined(
        override val id: String,
        override val type: PaymentMethodName,
        @Json(name = "decline_reason")
        val declineReason: DeclineReason,
        override val status: PaymentStatus
    ) : PayPaymentSessionResponse()

    @JsonClass(generateAdapter = true)
    data class Approved(
        override val id: String,
        override val type: PaymentMethodName,
        override val status: PaymentStatus
    ) : PayPaymentSessionResponse()
}
