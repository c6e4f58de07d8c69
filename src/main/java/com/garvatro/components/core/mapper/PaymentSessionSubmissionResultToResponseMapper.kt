/*
 * Turns a submission result into one of the three PayPaymentSessionResponse variants, chosen by
 * its normalized status. The id and the resolved type go into every variant, with the status enum
 * stored beside them.
 */
package com.garvatro.components.core.mapper

import com.garvatro.components.core.network.model.response.DeclineReason
import com.garvatro.components.core.network.model.response.PayPaymentSessionResponse
import com.garvatro.components.core.network.model.response.PaymentStatus
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.paymentsession.PaymentSessionSubmissionResult

/**
 * Reads the result the merchant's backend got from the gateway. Status and decline reason are
 * matched without regard to case, spaces or dashes ("Action Required" is action_required); an
 * unknown decline reason reads as try_again, an unknown type as card. An unknown status, or an
 * action_required without its action, is an IllegalArgumentException.
 */
internal class PaymentSessionSubmissionResultToResponseMapper :
    Mapper<PaymentSessionSubmissionResult, PayPaymentSessionResponse> {

    override fun map(from: PaymentSessionSubmissionResult): PayPaymentSessionResponse {
        // Only the input is normalized, which works because every PaymentStatus value is already
        // lowercase with underscores; " DECLINED " trims to "DECLINED", then lowercases to
        // "declined".
        val status = PaymentStatus.entries.firstOrNull { it.value == from.status.normalized() }
            ?: throw IllegalArgumentException("Unknown payment status '${from.status}'")
        val type = PaymentMethodName.entries.firstOrNull { it.value == from.type.normalized() } ?: PaymentMethodName.Card
        return when (status) {
            PaymentStatus.APPROVED -> PayPaymentSessionResponse.Approved(from.id, type, status)
            PaymentStatus.DECLINED -> PayPaymentSessionResponse.Declined(
                from.id,
                type,
                DeclineReason.entries.firstOrNull { it.value == from.declineReason?.normalized() } ?: DeclineReason.TRY_AGAIN,
                status,
            )
            PaymentStatus.ACTION_REQUIRED -> PayPaymentSessionResponse.ActionRequired(
                from.id,
                type,
                from.action?.takeIf { it.url.isNotBlank() }
                    ?: throw IllegalArgumentException("Payment ${from.id} requires an action but has none"),
                status,
            )
        }
    }

    /**
     * Each run of whitespace or dashes becomes one underscore, so "not -  enough" becomes
     * "not_enough". Trimming first keeps outer spaces from turning into underscores.
     */
    private fun String.normalized() = trim().lowercase().replace(Regex("[\\s-]+"), "_")
}
