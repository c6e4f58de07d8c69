/*
 * Wraps InsightRepository.sendLogBatch for LoggerManager, which discards the Boolean it returns.
 */
package com.garvatro.components.insight.usecase

import com.garvatro.components.insight.data.dto.Events
import com.garvatro.components.insight.domain.repository.InsightRepository
import com.garvatro.components.interfaces.usecase.SuspendUseCase

/**
 * Sends one batch of events; answers whether the endpoint took it. A failed send is dropped, never
 * thrown: logging must not break a payment.
 */
class SendLogsUseCase(
    private val repository: InsightRepository,
) : SuspendUseCase<SendLogsUseCase.Params, Boolean> {

    /**
     * publicKey goes to the repository unchanged alongside the batch.
     */
    data class Params(val publicKey: String, val events: Events)

    /**
     * A non-2xx answer and any thrown exception both give false; only a 2xx response gives true.
     */
    override suspend fun execute(data: Params): Boolean = try {
        repository.sendLogBatch(data.publicKey, data.events).isSuccessful
    } catch (e: Exception) {
        false
    }
}
