/*
 * Gives the domain layer two calls: reading a payment session and paying it. Both keep Retrofit's
 * Response, so the caller decides what a failed HTTP status means.
 */
package com.garvatro.components.core.domain.repository

import com.garvatro.components.core.network.model.request.PayPaymentSessionRequest
import com.garvatro.components.core.network.model.response.PayPaymentSessionResponse
import com.garvatro.components.interfaces.model.paymentsession.PaymentSession
import retrofit2.Response

internal interface PaymentRepository {
    suspend fun getPaymentSession(
        authorization: String,
        paymentSessionId: String,
        locale: String,
        environment: String,
    ): Response<PaymentSession>

    suspend fun payPaymentSession(
        authorization: String,
        paymentSessionId: String,
        request: PayPaymentSessionRequest,
    ): Response<PayPaymentSessionResponse>
}
