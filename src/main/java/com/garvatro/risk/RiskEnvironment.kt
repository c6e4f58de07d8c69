/*
 * Maps each environment to the base host whose device-sessions path Risk posts to.
 */
package com.garvatro.risk

/** Where the device data goes: each environment has its own devices host. */
enum class RiskEnvironment(val devicesUrl: String) {
    PRODUCTION("https://devices.api.garvatro.com/"),
    SANDBOX("https://devices.api.sandbox.garvatro.com/"),
}
