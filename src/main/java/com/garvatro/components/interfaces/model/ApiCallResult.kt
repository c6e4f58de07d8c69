/*
 * A sealed two-way result, so a when over it is exhaustive with the Success and Failure branches
 * alone.
 */
package com.garvatro.components.interfaces.model

import com.garvatro.components.interfaces.model.paymentsession.PaymentSessionSubmissionResult

/**
 * What the merchant's handleSubmit answers: the gateway's result, or that the submission failed.
 */
sealed class ApiCallResult {
    data class Success(val result: PaymentSessionSubmissionResult) : ApiCallResult()

    data class Failure(val message: String) : ApiCallResult()
}
