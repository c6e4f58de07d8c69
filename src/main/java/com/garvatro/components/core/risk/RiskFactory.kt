package com.garvatro.components.core.risk

/**
 * Creates the device-risk publisher of a session: it publishes the device data (with the card
 * token, when there is one) and answers the device session id. Null when risk is off.
 */
internal fun interface RiskFactory {
    fun create(): (suspend (cardToken: String?) -> Result<String>)?
}
