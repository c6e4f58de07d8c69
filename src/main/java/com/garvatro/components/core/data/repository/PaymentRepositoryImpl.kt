/*
 * Implements PaymentRepository by handing each call, with its arguments unchanged, straight to
 * PaymentSessionApi. The Retrofit Response, error replies included, reaches the caller as it came.
 */
package com.garvatro.components.core.data.repository

import com.garvatro.components.core.data.remote.PaymentSessionApi
import com.garvatro.components.core.domain.repository.PaymentRepository
import com.garvatro.components.core.network.model.request.PayPaymentSessionRequest

internal class PaymentRepositoryImpl(
    private val paymentSessionApi: PaymentSessionApi,
) : PaymentRepository {
    override suspend fun getPaymentSession(authorization: String, paymentSessionId: String, locale: String, environment: String) =
        paymentSessionApi.getPaymentSession(authorization, paymentSessionId, locale, environment)

    /**
     * Paying a session is the API's submit endpoint; the return type is inferred from that call.
     */
    override suspend fun payPaymentSession(authorization: String, paymentSessionId: String, request: PayPaymentSessionRequest) =
        paymentSessionApi.submitPaymentSession(authorization, paymentSessionId, request)
}
