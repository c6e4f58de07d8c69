/*
 * fromCardNumber tests each scheme's pattern against the whole number and returns the first match.
 * When none fits, it returns UNKNOWN, which has the widest length ranges.
 */
package com.garvatro.base.model

import androidx.annotation.DrawableRes
import com.garvatro.R

/**
 * Card schemes the form recognises from the leading digits of a card number, with the lengths
 * that scheme's numbers and security codes have and its icon.
 */
enum class CardScheme(
    private val prefix: Regex?,
    val cardNumberLengths: IntRange,
    val cvvLengths: IntRange,
    @DrawableRes val iconRes: Int,
) {
    VISA(Regex("4\\d*"), 13..19, 3..3, R.drawable.cko_ic_scheme_visa),
    MASTERCARD(Regex("(5[1-5]|2[2-7])\\d*"), 16..16, 3..3, R.drawable.cko_ic_scheme_mastercard),
    AMERICAN_EXPRESS(Regex("3[47]\\d*"), 15..15, 4..4, R.drawable.cko_ic_scheme_amex),
    DINERS_CLUB(Regex("3(0[0-5]|[689])\\d*"), 14..19, 3..3, R.drawable.cko_ic_scheme_diners),
    DISCOVER(Regex("6(011|5|4[4-9])\\d*"), 16..19, 3..3, R.drawable.cko_ic_scheme_discover),
    JCB(Regex("35\\d*"), 16..19, 3..3, R.drawable.cko_ic_scheme_jcb),
    MAESTRO(Regex("(5[06-9]|6[37])\\d*"), 12..19, 3..3, R.drawable.cko_ic_scheme_maestro),
    UNKNOWN(null, 12..19, 3..4, R.drawable.cko_ic_scheme_placeholder);

    companion object {
        /**
         * Matching is whole-string, so any non-digit such as a space yields UNKNOWN. The prefixes
         * don't overlap: 34 gives AMERICAN_EXPRESS and 35 gives JCB. A lone 5 gives UNKNOWN
         * because both patterns starting with 5 need two digits.
         */
        fun fromCardNumber(cardNumber: String): CardScheme =
            entries.firstOrNull { it.prefix?.matches(cardNumber) == true } ?: UNKNOWN
    }
}
