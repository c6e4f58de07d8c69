/*
 * Each repository picks between a card-form value and a remember-me value for whichever component
 * is current.
 */
package com.garvatro.components.ui.data

import com.garvatro.components.interfaces.model.DisplayCvvConfiguration
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.ui.model.CardScheme

/**
 * The schemes of whichever component is on screen: the card form or a saved (remember-me) card.
 */
class SupportedSchemesRepository(
    private val cardSchemes: List<CardScheme>,
    private val rememberMeSchemes: List<CardScheme>,
    private val currentComponent: () -> PaymentMethodName,
) {
    /**
     * currentComponent is called on each request, so the answer follows a change of component
     * without rebuilding the repository; any name other than RememberMe gets the card form's
     * value.
     */
    fun supportedSchemes(): List<CardScheme> =
        if (currentComponent() == PaymentMethodName.RememberMe) rememberMeSchemes else cardSchemes
}

/**
 * The CVV rule of whichever component is on screen.
 */
class DisplayCvvRepository(
    private val cardDisplayCvv: DisplayCvvConfiguration,
    private val rememberMeDisplayCvv: DisplayCvvConfiguration,
    private val currentComponent: () -> PaymentMethodName,
) {
    /**
     * Same choice as supportedSchemes: RememberMe gets its own rule, and every other name gets the
     * card form's.
     */
    fun displayCvv(): DisplayCvvConfiguration =
        if (currentComponent() == PaymentMethodName.RememberMe) rememberMeDisplayCvv else cardDisplayCvv
}
