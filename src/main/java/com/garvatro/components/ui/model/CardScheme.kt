package com.garvatro.components.ui.model

import androidx.annotation.DrawableRes
import com.garvatro.components.ui.R

/**
 * Card schemes with their icon, accepted CVV lengths and the digit groups of the number.
 */
enum class CardScheme(
    @DrawableRes val imageId: Int,
    val cvvLength: List<Int>,
    val numberSeparatorPattern: List<Int>,
) {
    UNKNOWN(R.drawable.cko_ic_card, listOf(3, 4), listOf(4, 4, 4, 4, 3)),
    VISA(R.drawable.cko_ic_scheme_visa, listOf(3), listOf(4, 4, 4, 4, 3)),
    MASTERCARD(R.drawable.cko_ic_scheme_mastercard, listOf(3), listOf(4, 4, 4, 4)),
    AMERICAN_EXPRESS(R.drawable.cko_ic_scheme_amex, listOf(4), listOf(4, 6, 5)),
    DINERS_CLUB(R.drawable.cko_ic_scheme_diners, listOf(3), listOf(4, 6, 9)),
    DISCOVER(R.drawable.cko_ic_scheme_discover, listOf(3), listOf(4, 4, 4, 4, 3)),
    JCB(R.drawable.cko_ic_scheme_jcb, listOf(3), listOf(4, 4, 4, 4, 3)),
    MAESTRO(R.drawable.cko_ic_scheme_maestro, listOf(3), listOf(4, 4, 4, 4, 3)),
    MADA(R.drawable.cko_ic_scheme_mada, listOf(3), listOf(4, 4, 4, 4)),
    CARTES_BANCAIRES(R.drawable.cko_ic_scheme_carte_bancaire, listOf(3), listOf(4, 4, 4, 4)),
    UNION_PAY(R.drawable.cko_ic_scheme_union_pay, listOf(3), listOf(4, 4, 4, 4, 3));

    companion object {
        /**
         * Callers name American Express both ways.
         */
        val AMEX = AMERICAN_EXPRESS
    }
}
