/*
 * Builds the risk SDK instance for one public key, translating the Environment into the risk
 * library's own enum. The when has no else, so a new Environment value will not compile until it
 * is mapped here.
 */
package com.garvatro.components.core.risk

import android.content.Context
import com.garvatro.components.interfaces.Environment
import com.garvatro.risk.Risk
import com.garvatro.risk.RiskConfig
import com.garvatro.risk.RiskEnvironment

/**
 * Creates the risk SDK for the session's key and environment; null when it can't be had.
 */
internal class RiskFactory(
    private val context: Context,
    private val publicKey: String,
    private val environment: Environment,
) {
    fun create(): Risk? = Risk.getInstance(
        context,
        RiskConfig(
            publicKey,
            when (environment) {
                Environment.PRODUCTION -> RiskEnvironment.PRODUCTION
                Environment.SANDBOX -> RiskEnvironment.SANDBOX
            },
        ),
    )
}
