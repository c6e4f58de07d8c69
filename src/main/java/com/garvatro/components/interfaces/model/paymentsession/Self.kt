/*
 * Wraps one href string, stored exactly as given without URL parsing.
 */
package com.garvatro.components.interfaces.model.paymentsession

data class Self(
    val href: String
)
