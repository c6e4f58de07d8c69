package com.garvatro.components.interfaces.model

/**
 * What the gateway knows about a card number's BIN.
 */
data class CardMetadata(
    val bin: String,
    val scheme: String? = null,
    val schemeLocal: String? = null,
    val cardType: String? = null,
    val cardCategory: String? = null,
    val issuer: String? = null,
    val issuerCountry: String? = null,
)
