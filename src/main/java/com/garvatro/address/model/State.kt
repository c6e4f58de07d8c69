package com.garvatro.address.model

/**
 * A state, province or territory of a country; code is its ISO 3166-2 subdivision code.
 */
data class State(
    val code: String,
    val displayName: String,
)
