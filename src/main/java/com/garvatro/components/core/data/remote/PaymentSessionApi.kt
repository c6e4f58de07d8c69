/*
 * Declares the two Retrofit calls of a payment session: a GET that reads a session by id, and a
 * POST that submits a payment to it. Both return the raw Response, so a non-2xx reply reaches the
 * caller with its status code and error body instead of being thrown. Network failures still
 * throw.
 */
package com.garvatro.components.core.data.remote

import com.garvatro.components.core.network.model.request.PayPaymentSessionRequest
import com.garvatro.components.core.network.model.response.PayPaymentSessionResponse
import com.garvatro.components.interfaces.model.paymentsession.PaymentSession
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface PaymentSessionApi {
    @GET("payment-sessions/{id}")
    suspend fun getPaymentSession(
        @Header("Authorization") authorization: String,
        @Path("id") paymentSessionId: String,
        @Query("locale") locale: String,
        @Header("Cko-Environment") environment: String,
    ): Response<PaymentSession>

    @POST("payment-sessions/{id}/submit")
    suspend fun submitPaymentSession(
        @Header("Authorization") authorization: String,
        @Path("id") paymentSessionId: String,
        @Body request: PayPaymentSessionRequest,
    ): Response<PayPaymentSessionResponse>
}
