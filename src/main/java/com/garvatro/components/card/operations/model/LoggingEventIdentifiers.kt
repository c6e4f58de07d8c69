/*
 * Names the three logged outcomes of a card metadata response.
 */
package com.garvatro.components.card.operations.model

enum class LoggingEventIdentifiers {
    CARD_METADATA_RESPONSE_SUCCESS,
    CARD_METADATA_RESPONSE_FAILURE,
    CARD_METADATA_RESPONSE_ERROR
}
