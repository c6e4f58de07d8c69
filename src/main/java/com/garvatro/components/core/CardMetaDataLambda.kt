/*
 * Sends a card BIN to the registered card component's metadata request and returns that request's
 * result.
 */
package com.garvatro.components.core

import com.garvatro.components.card.CardComponent
import com.garvatro.components.core.ui.FlowComponentViewRenderer
import com.garvatro.components.interfaces.model.PaymentMethodName

class CardMetaDataLambda(private val rendererRef: FlowComponentViewRenderer) {
    suspend operator fun invoke(bin: String): Result<*>? {
        // If the entry is missing or is not a CardComponent, the result is null.
        val card = rendererRef.checkoutComponents
            .components[PaymentMethodName.Card] as? CardComponent
        return card?.onSendCardMetaDataRequest(bin)
    }
}
