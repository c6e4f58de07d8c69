/*
 * Resolves the gateway base URL, reading the system property afresh on every call.
 */
package com.garvatro.base.network

/**
 * The one place where the SDKs read which gateway host they call. Unset (the default), each
 * environment keeps its own production or sandbox host; the system property
 * `garvatro.gateway.url` (for instance a local stand-in) replaces that host for every gateway call.
 */
object GatewaySetting {
    const val PROPERTY = "garvatro.gateway.url"

    /**
     * An unset or blank property returns environmentUrl. Otherwise all trailing slashes are
     * trimmed and exactly one is added.
     */
    fun baseUrl(environmentUrl: String): String =
        System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() }?.trimEnd('/')?.plus("/") ?: environmentUrl
}
