/*
 * Holds a card expiry as a plain Int month and year, with no range checks.
 */
package com.garvatro.components.card.operations.model

data class ExpiryDate (
    val month: Int,
    val year: Int
)
