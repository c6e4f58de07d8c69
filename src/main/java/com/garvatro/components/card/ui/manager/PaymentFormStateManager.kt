/*
 * Decides whether the state of the CVV field lets the form go ahead under a given CVV display
 * setting.
 */
package com.garvatro.components.card.ui.manager

import com.garvatro.components.interfaces.model.DisplayCvvConfiguration

/**
 * Form-level rules that depend on the merchant's CVV setting.
 */
class PaymentFormStateManager(val displayCvvConfiguration: DisplayCvvConfiguration) {

    /**
     * A shown CVV must be valid; an optional or hidden one may stay empty unless the scheme
     * (customCvvEnabled, as for mada cards) asks for it.
     */
    fun isCvvAccepted(
        isCvvFilled: Boolean,
        customCvvEnabled: Boolean,
        displayCvvConfiguration: DisplayCvvConfiguration,
    ): Boolean = when (displayCvvConfiguration) {
        DisplayCvvConfiguration.SHOW -> isCvvFilled
        // Example: HIDE with an empty CVV passes when customCvvEnabled is false and fails when it
        // is true.
        DisplayCvvConfiguration.OPTIONAL, DisplayCvvConfiguration.HIDE -> isCvvFilled || !customCvvEnabled
    }
}
