package com.garvatro.components.core.risk

import com.garvatro.components.interfaces.insight.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Publishes the device data for a payment. A payment goes on without a device session id when
 * publishing fails; the failure is logged.
 */
internal class RiskManager(
    private val logger: Logger,
    private val riskFactory: RiskFactory,
    private val scope: CoroutineScope,
) {
    private val publisher by lazy { riskFactory.create() }

    suspend fun publishAndHandleRiskResult(cardToken: String?): String? {
        val publish = publisher ?: return null
        // Runs in the SDK's scope, so a shopper leaving the screen does not cut a publish short.
        val result = scope.async { publish(cardToken) }.await()
        return result.getOrElse {
            logger.logWarning("Risk device data not published", "RISK_PUBLISH_FAILED", it.message ?: it.toString())
            null
        }
    }
}
