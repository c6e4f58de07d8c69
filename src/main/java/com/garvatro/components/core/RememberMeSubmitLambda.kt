/*
 * Submits a token and the remember-me choice to the registered card component, which receives the
 * success callback.
 */
package com.garvatro.components.core

import com.garvatro.components.card.CardComponent
import com.garvatro.components.core.ui.FlowComponentViewRenderer
import com.garvatro.components.interfaces.model.PaymentMethodName

class RememberMeSubmitLambda(private val rendererRef: FlowComponentViewRenderer) {
    suspend operator fun invoke(token: String, rememberMe: Boolean, success: () -> Unit) {
        // Without a card component, the call does nothing and success is not called.
        val card = rendererRef.checkoutComponents
            .components[PaymentMethodName.Card] as? CardComponent

        card?.submitWithRememberMe(token, rememberMe, success)
    }
}
