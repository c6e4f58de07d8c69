package com.garvatro.components.interfaces.error

/**
 * Generic SDK error.
 *
 * @property message A developer-friendly error message.
 * @property code Error code of this object.
 * @property details The details of the error. Varies based on code.
 */
sealed class CheckoutError : Exception() {

    /**
     * This narrows Throwable's nullable message to a non-null String, so callers never need a null
     * check. Exception() is called with no message, and every subclass supplies the text through
     * this override, which the inherited toString and stack-trace printing read.
     */
    abstract override val message: String
    /**
     * The code is not tied to the subclass, so the same code value may appear under different
     * subclasses. Match on both when handling an error.
     */
    abstract val code: CheckoutErrorCode
    /**
     * Each subclass narrows details to its own CheckoutErrorDetails type, so no casting is needed
     * after a when on this sealed class. Validation reuses the PaymentMethod details type. Because
     * the subclasses are data classes, equality compares only message, code and details, never the
     * stack trace.
     */
    abstract val details: CheckoutErrorDetails

    /**
     * Represents an error that occurred during the submission of the payment.
     *
     * @property message A developer-friendly error message.
     * @property code Error code of this object.
     * @property details The details of the error. Varies based on code.
     */
    data class Submit(
        override val message: String,
        override val code: CheckoutErrorCode,
        override val details: CheckoutErrorDetails.Submit
    ) : CheckoutError()

    /**
     * Represents an error related to a payment method.
     *
     * @property message A developer-friendly error message.
     * @property code Error code of this object.
     * @property details The details of the error. Varies based on code.
     */
    data class PaymentMethod(
        override val message: String,
        override val code: CheckoutErrorCode,
        override val details: CheckoutErrorDetails.PaymentMethod
    ) : CheckoutError()

    /**
     * Represents a validation error of a payment method.
     *
     * @property message A developer-friendly error message.
     * @property code Error code of this object.
     * @property details The details of the error. Varies based on code.
     */
    data class Validation(
        override val message: String,
        override val code: CheckoutErrorCode,
        override val details: CheckoutErrorDetails.PaymentMethod
    ) : CheckoutError()

    /**
     * Represents internal errors during the SDK's lifecycle.
     *
     * @property message A developer-friendly error message.
     * @property code Error code of this object.
     * @property details The details of the error. Varies based on code.
     */
    data class Internal(
        override val message: String,
        override val code: CheckoutErrorCode,
        override val details: CheckoutErrorDetails.Internal
    ) : CheckoutError()

    /**
     * Represents errors related to the integration requirements.
     *
     * @property message A developer-friendly error message.
     * @property code Error code of this object.
     * @property details The details of the error. Varies based on code.
     */
    data class Integration(
        override val message: String,
        override val code: CheckoutErrorCode,
        override val details: CheckoutErrorDetails.Integration
    ) : CheckoutError()

    /**
     * Represents an error related to a request.
     *
     * @property message A developer-friendly error message.
     * @property code Error code of this object.
     * @property details The details of the error. Varies based on code.
     */
    data class Request(
        override val message: String,
        override val code: CheckoutErrorCode,
        override val details: CheckoutErrorDetails.Request
    ) : CheckoutError()
}
