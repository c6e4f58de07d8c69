package com.garvatro.components.card.model

/**
 * What the card number row shows: the co-badged scheme choice, the choice as trailing icon (two
 * schemes or more), and the info row.
 */
data class DerivedCardInputState(
    val hasSchemeChoices: Boolean,
    val hasMinimumSchemes: Boolean,
    val shouldShowInfoRow: Boolean,
)
