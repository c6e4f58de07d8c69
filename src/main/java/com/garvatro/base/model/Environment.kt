/*
 * Each constant carries its gateway's base URL, ending in a slash.
 */
package com.garvatro.base.model

/** The gateway a public key belongs to: a sandbox key only works on SANDBOX, a live key only on PRODUCTION. */
enum class Environment(val url: String) {
    PRODUCTION("https://api.garvatro.com/"),
    SANDBOX("https://api.sandbox.garvatro.com/"),
}
