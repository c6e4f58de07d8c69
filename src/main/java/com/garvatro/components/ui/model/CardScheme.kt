/*
 * Fixed per-scheme data for card entry; each constant's numbers are read as they stand, and
 * UNKNOWN is what toCardScheme returns when no scheme name matches.
 */
package com.garvatro.components.ui.model

import androidx.annotation.DrawableRes
import com.garvatro.components.ui.R

/**
 * Card schemes with their icon, accepted CVV lengths and the digit counts after which the number
 * shows a space.
 */
enum class CardScheme(
    @DrawableRes val imageId: Int,
    val cvvLength: List<Int>,
    val numberSeparatorPattern: List<Int>,
) {
    /**
     * UNKNOWN accepts either CVV length; the 4, 8, 12 pattern turns 16 digits into four groups of
     * four.
     */
    UNKNOWN(R.drawable.cko_ic_card, listOf(3, 4), listOf(4, 8, 12)),
    VISA(R.drawable.cko_ic_scheme_visa, listOf(3), listOf(4, 8, 12)),
    MASTERCARD(R.drawable.cko_ic_scheme_mastercard, listOf(3), listOf(4, 8, 12)),
    /**
     * Spaces after 4 and 10 digits split a 15-digit number 4-6-5; the same pattern splits Diners'
     * 14 digits 4-6-4.
     */
    AMERICAN_EXPRESS(R.drawable.cko_ic_scheme_amex, listOf(4), listOf(4, 10)),
    DINERS_CLUB(R.drawable.cko_ic_scheme_diners, listOf(3), listOf(4, 10)),
    DISCOVER(R.drawable.cko_ic_scheme_discover, listOf(3), listOf(4, 8, 12)),
    JCB(R.drawable.cko_ic_scheme_jcb, listOf(3), listOf(4, 8, 12)),
    MAESTRO(R.drawable.cko_ic_scheme_maestro, listOf(3), listOf(4, 8, 12)),
    MADA(R.drawable.cko_ic_scheme_mada, listOf(3), listOf(4, 8, 12)),
    CARTES_BANCAIRES(R.drawable.cko_ic_scheme_carte_bancaire, listOf(3), listOf(4, 8, 12)),
    UNION_PAY(R.drawable.cko_ic_scheme_union_pay, listOf(3), listOf(4, 8, 12));

    /**
     * AMEX is the same instance as AMERICAN_EXPRESS, not an extra constant, so entries and name
     * lookups never yield it.
     */
    companion object {
        /**
         * Callers name American Express both ways.
         */
        val AMEX = AMERICAN_EXPRESS
    }
}
