/*
 * Wraps the risk SDK for the payment flow. The instance is built once, lazily, on the first
 * publish, and each publish yields a device session id or null.
 */
package com.garvatro.components.core.risk

import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.risk.PublishDataResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Publishes the device data for a payment and answers the device session id the payment request
 * carries. A payment goes on without one when publishing fails; the failure is logged.
 */
internal class RiskManager(
    private val logger: Logger,
    private val riskFactory: RiskFactory,
    private val scope: CoroutineScope,
) {
    /**
     * by lazy caches a null result as well, so a factory that returns no instance is never asked
     * again.
     */
    private val risk by lazy { riskFactory.create() }

    suspend fun publishAndHandleRiskResult(cardToken: String?): String? {
        // Without an SDK, the payment carries no device session id, and nothing is logged.
        val risk = risk ?: return null
        // Runs in the SDK's scope, so a shopper leaving the screen does not cut a publish short.
        return when (val result = scope.async { risk.publishData(cardToken) }.await()) {
            is PublishDataResult.Success -> result.deviceSessionId
            is PublishDataResult.Failure -> null.also {
                logger.logWarning("Risk device data not published", "RISK_PUBLISH_FAILED", result.message)
            }
        }
    }
}
