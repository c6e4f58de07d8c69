/*
 * Two gateway environments. PRODUCTION reads the production URL from build config and SANDBOX the
 * sandbox one, each passed through GatewaySetting.baseUrl.
 */
package com.garvatro.components.interfaces

import com.garvatro.base.network.GatewaySetting

/**
 * Which gateway the SDK talks to; the public key must belong to the same environment.
 */
enum class Environment {
    PRODUCTION,
    SANDBOX;

    /** The gateway host of this environment, or the one GatewaySetting names. */
    val apiUrl: String
        get() = GatewaySetting.baseUrl(if (this == PRODUCTION) BuildConfig.API_URL_PRODUCTION else BuildConfig.API_URL_SANDBOX)
}
