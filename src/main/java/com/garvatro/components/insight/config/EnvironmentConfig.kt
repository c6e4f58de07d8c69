/*
 * Maps the Environment given at construction to the base URL that insights logs are sent to.
 */
package com.garvatro.components.insight.config

import com.garvatro.components.interfaces.Environment

class EnvironmentConfig(private val environment: Environment) {
    val logEndpoint: String
        get()  {
            // The when has no else branch, so a new Environment value will not compile until it is
            // mapped here.
            return when (environment) {
                Environment.PRODUCTION -> "https://checkout-android-components-insights.garvatro.com"
                Environment.SANDBOX -> "https://checkout-android-components-insights.sandbox.garvatro.com"
            }
        }
}
