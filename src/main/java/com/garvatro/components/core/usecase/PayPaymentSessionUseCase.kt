/*
 * Posts a pay request for one session through the repository and unwraps the response with
 * bodyOrThrow, so callers get either a PayPaymentSessionResponse or a GatewayRequestException.
 */
package com.garvatro.components.core.usecase

import com.garvatro.components.core.domain.repository.PaymentRepository
import com.garvatro.components.core.network.model.request.PayPaymentSessionRequest
import com.garvatro.components.core.network.model.response.ErrorResponse
import com.garvatro.components.core.network.model.response.PayPaymentSessionResponse
import com.garvatro.components.interfaces.usecase.SuspendUseCase
import com.squareup.moshi.JsonAdapter
import java.io.IOException

/**
 * Submits a payment for the session; throws GatewayRequestException when the gateway refuses it.
 */
internal class PayPaymentSessionUseCase(
    private val adapter: JsonAdapter<ErrorResponse>,
    private val repository: PaymentRepository,
) : SuspendUseCase<PayPaymentSessionUseCase.Params, PayPaymentSessionResponse> {

    /**
     * paymentSessionId and request go to the repository unchanged.
     */
    data class Params(val secret: String, val paymentSessionId: String, val request: PayPaymentSessionRequest)

    override suspend fun execute(data: Params): PayPaymentSessionResponse = try {
        /**
         * The secret reaches the repository as "Bearer " followed by the secret.
         */
        repository.payPaymentSession("Bearer ${data.secret}", data.paymentSessionId, data.request).bodyOrThrow(adapter)
    } catch (e: IOException) {
        // A network IOException becomes a status-less GatewayRequestException; refusals already
        // arrive as one from bodyOrThrow.
        throw GatewayRequestException(null, null, e)
    }
}
