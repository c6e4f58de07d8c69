package com.garvatro.components.card.operations.network.model

/**
 * BIN lookup request: the leading digits of the card number, at most eight.
 */
data class CardMetaDataRequest(val bin: String)
