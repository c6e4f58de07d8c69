/*
 * Loads a payment session through PaymentSessionFetcher, which receives this use case and the
 * request values, then unwraps the answer with bodyOrThrow.
 */
package com.garvatro.components.core.usecase

import com.garvatro.components.core.PaymentSessionFetcher
import com.garvatro.components.core.domain.repository.PaymentRepository
import com.garvatro.components.core.network.model.response.ErrorResponse
import com.garvatro.components.interfaces.model.paymentsession.PaymentSession
import com.garvatro.components.interfaces.usecase.SuspendUseCase
import com.squareup.moshi.JsonAdapter
import java.io.IOException

/**
 * Fetches the payment session with its secret; throws GatewayRequestException when it can't.
 */
class GetPaymentSessionUseCase internal constructor(
    private val adapter: JsonAdapter<ErrorResponse>,
    internal val repository: PaymentRepository,
) : SuspendUseCase<GetPaymentSessionUseCase.Params, PaymentSession> {

    /**
     * All four values go to the fetcher as they are.
     */
    data class Params(val secret: String, val paymentSessionId: String, val locale: String, val environment: String)

    /**
     * Only IOException is rewrapped, with a null status and a null body. A GatewayRequestException
     * from bodyOrThrow passes through unchanged, as does any other exception.
     */
    override suspend fun execute(data: Params): PaymentSession = try {
        PaymentSessionFetcher(this, data.secret, data.paymentSessionId, data.locale, data.environment)()
            .bodyOrThrow(adapter)
    } catch (e: IOException) {
        throw GatewayRequestException(null, null, e)
    }
}
