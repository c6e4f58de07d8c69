/*
 * Pairs a raw CVV string with the card's CardScheme.
 */
package com.garvatro.components.card.operations.model

import com.garvatro.components.ui.model.CardScheme

data class CvvValidationRequest(
    val cvv: String,
    val cardScheme: CardScheme
)
