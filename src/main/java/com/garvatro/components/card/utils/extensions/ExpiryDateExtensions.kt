/*
 * Parses typed expiry digits into a month and a year, taking one or two month digits depending on
 * the first ones.
 */
package com.garvatro.components.card.utils.extensions

import com.garvatro.components.card.operations.model.ExpiryDate

/**
 * A first digit from 2 to 9 can only be a whole month (2 is February).
 */
fun String.isSingleDigitMonthPrefix(): Boolean = firstOrNull()?.let { it in '2'..'9' } == true

/**
 * A 1 followed by a digit above 2 is no month (13...19): the 1 is January and the digit starts the
 * year.
 */
fun String.isInvalidTeenMonthPrefix(): Boolean = length >= 2 && this[0] == '1' && this[1] in '3'..'9'

/**
 * Month and two-digit year from the digits typed; -1 marks a part not typed in full.
 */
fun String.toExpiryDate(): ExpiryDate {
    // Examples: "526" gives month 5 and year 26, "132" gives month 1 and year 32, and "1226" gives
    // 12 and 26.
    val monthDigits = if (isSingleDigitMonthPrefix() || isInvalidTeenMonthPrefix()) 1 else 2
    val month = take(monthDigits).takeIf { it.length == monthDigits }?.toIntOrNull() ?: -1
    // The year needs exactly two digits after the month, so "12" and "12265" both give year -1.
    val year = drop(monthDigits).takeIf { it.length == 2 }?.toIntOrNull() ?: -1
    return ExpiryDate(month, year)
}
