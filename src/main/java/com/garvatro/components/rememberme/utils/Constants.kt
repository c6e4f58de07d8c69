/*
 * Holds values shared across the remember-me code. Every Country entry counts as supported. The
 * add-card row is told apart from saved cards by a fixed id. The terms link is always built from
 * the production API address.
 */
package com.garvatro.components.rememberme.utils

import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.model.contact.Country

internal object Constants {
    /**
     * Countries whose phone numbers a remember-me account can be opened with.
     */
    val SUPPORTED_COUNTRIES: List<Country> = Country.entries

    /**
     * The wallet's pseudo item for paying with a new card.
     */
    const val ADD_CARD_ITEM_ID = "ADD_CARD_ITEM_ID"

    /**
     * The page of the remember-me terms the save-card legal text links to.
     */
    fun legalTermsUrl(): String = Environment.PRODUCTION.apiUrl + "remember-me/terms"
}
