/*
 * A sealed description of where an error arose. Every case carries both session ids, and all cases
 * except Internal name the component when one is known. Request adds the failure fields that come
 * from the gateway.
 */
package com.garvatro.components.interfaces.error

import com.garvatro.components.interfaces.model.ComponentName

/**
 * Where an error happened: the two session ids and, where known, the component.
 */
sealed class CheckoutErrorDetails {
    abstract val mobileSessionId: String
    abstract val paymentSessionId: String

    /**
     * Submit, PaymentMethod and Integration hold identical fields, so equality and when branches
     * can tell them apart only by their type.
     */
    data class Submit(
        override val mobileSessionId: String,
        override val paymentSessionId: String,
        val componentName: ComponentName?,
    ) : CheckoutErrorDetails()

    data class PaymentMethod(
        override val mobileSessionId: String,
        override val paymentSessionId: String,
        val componentName: ComponentName?,
    ) : CheckoutErrorDetails()

    /**
     * Carries only the two session ids and has no componentName field.
     */
    data class Internal(
        override val mobileSessionId: String,
        override val paymentSessionId: String,
    ) : CheckoutErrorDetails()

    data class Integration(
        override val mobileSessionId: String,
        override val paymentSessionId: String,
        val componentName: ComponentName?,
    ) : CheckoutErrorDetails()

    /**
     * A gateway request failed; the fields come from its error body, when it had one.
     */
    data class Request(
        override val mobileSessionId: String,
        override val paymentSessionId: String,
        val httpStatus: Int?,
        val requestId: String?,
        val errorType: String?,
        val errorCodes: List<String>?,
    ) : CheckoutErrorDetails()
}
