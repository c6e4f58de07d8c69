/*
 * Holds the wire values for payment status and decline reason, which the mapper and the response
 * adapter match by value. Also aliases the shared action type.
 */
package com.garvatro.components.core.network.model.response

import androidx.annotation.StringRes
import com.garvatro.components.core.R

/**
 * The further step of an ActionRequired response; the merchant's result carries the same shape.
 */
typealias PaymentAction = com.garvatro.components.interfaces.model.paymentsession.PaymentAction

/**
 * Values are lowercase with underscores; the mapper's normalization depends on this to find a
 * match.
 */
internal enum class PaymentStatus(val value: String) {
    APPROVED("approved"),
    DECLINED("declined"),
    ACTION_REQUIRED("action_required"),
}

/**
 * Why the gateway declined, with the message the shopper sees.
 */
internal enum class DeclineReason(val value: String, @StringRes val messageId: Int) {
    INVALID_CUSTOMER_DATA("invalid_customer_data", R.string.cko_payment_declined_invalid_customer_data),
    INVALID_PAYMENT_SESSION_DATA("invalid_payment_session_data", R.string.cko_payment_declined_invalid_payment_session_data),
    MERCHANT_MISCONFIGURATION("merchant_misconfiguration", R.string.cko_payment_declined_merchant_misconfiguration),
    NOT_ENOUGH_FUNDS("not_enough_funds", R.string.cko_payment_declined_not_enough_funds),
    /**
     * TRY_AGAIN is also the mapper's fallback for an unknown or missing reason.
     */
    TRY_AGAIN("try_again", R.string.cko_payment_declined_try_again),
}
