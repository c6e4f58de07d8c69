package com.garvatro.risk

/** The merchant's public key and the environment it belongs to; a sandbox key only works on SANDBOX. */
data class RiskConfig(
    val publicKey: String,
    val environment: RiskEnvironment,
)
