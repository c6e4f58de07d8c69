package com.garvatro.components.core

import com.garvatro.components.core.usecase.GetPaymentSessionUseCase

/**
 * Holds the payment session's secret and sends it as a bearer token on every session fetch.
 */
class PaymentSessionFetcher(
    private val useCase: GetPaymentSessionUseCase,
    private val paymentSessionSecret: String,
    private val paymentSessionId: String,
    private val locale: String,
    private val environment: String
) {
    /**
     * The result type is whatever the repository returns, passed through unchanged.
     */
    suspend operator fun invoke() =
        useCase.repository.getPaymentSession(
            "Bearer $paymentSessionSecret",
            paymentSessionId,
            locale,
            environment
        )
}
