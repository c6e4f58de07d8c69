/*
 * Turns scheme names from sessions and configs into CardScheme values and intersects the two
 * sources to decide which schemes a component accepts.
 */
package com.garvatro.components.ui.utils.extensions

import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.paymentsession.PaymentSession
import com.garvatro.components.ui.model.CardScheme

/**
 * "American Express", "american_express" and "AMERICAN-EXPRESS" all become "AMERICAN_EXPRESS".
 */
fun String.normalizeSchemeName(): String =
    trim().uppercase().replace(Regex("[\\s-]+"), "_")

fun String.toCardScheme(): CardScheme {
    val name = normalizeSchemeName()
    // Aliases are checked first; any other name must equal a constant's name after normalising, so
    // "union pay" gives UNION_PAY, and unmatched names become UNKNOWN.
    return when (name) {
        "AMEX" -> CardScheme.AMERICAN_EXPRESS
        "DINERS" -> CardScheme.DINERS_CLUB
        "CARTE_BANCAIRE" -> CardScheme.CARTES_BANCAIRES
        "UNIONPAY", "CHINA_UNION_PAY" -> CardScheme.UNION_PAY
        else -> CardScheme.entries.firstOrNull { it.name == name } ?: CardScheme.UNKNOWN
    }
}

/**
 * The schemes a component accepts: those the session allows for the method, narrowed to the
 * merchant's configured list when there is one. A session that names no schemes allows all.
 */
fun <C> getSupportedCardSchemes(
    config: C?,
    name: PaymentMethodName,
    session: PaymentSession,
    schemes: C.() -> List<String>?,
): List<CardScheme> {
    // A session with no entry for this method, or with null schemes, allows every scheme except
    // UNKNOWN.
    val allowed = session.paymentMethods.firstOrNull { it.type == name.value }?.schemes
        ?.map { it.toCardScheme() }
        ?: CardScheme.entries.filter { it != CardScheme.UNKNOWN }
    // A null config or null list returns allowed unchanged; an empty configured list leaves
    // nothing.
    val configured = config?.schemes()?.map { it.toCardScheme() } ?: return allowed
    // The session's order is kept.
    return allowed.filter { it in configured }
}
