package com.garvatro.components.interfaces.utils

/**
 * The one setting that points every gateway call of the SDK (payment sessions, logging) at another
 * host, such as a local stand-in: the system property garvatro.gateway.url, a base URL.
 * Unset, the SDK uses its production or sandbox hosts.
 */
object EndpointOverride {
    const val PROPERTY = "garvatro.gateway.url"

    fun baseUrlOr(default: String): String =
        System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() }?.let { if (it.endsWith("/")) it else "$it/" } ?: default
}
