/*
 * Groups a label, type and amount; amount is text, not a number.
 */
package com.garvatro.components.interfaces.model.paymentsession

data class Total(
    val label: String,
    val type: String,
    val amount: String
)
