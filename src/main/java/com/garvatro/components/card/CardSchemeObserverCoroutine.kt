/*
 * Feeds each card metadata value from the payment state manager to a CardMetadataCollector on the
 * same view model, suspending until collection ends.
 */
package com.garvatro.components.card

import com.garvatro.components.card.ui.component.cardnumber.CardNumberViewModel

/**
 * Collects card metadata updates from PaymentStateManager.
 */
internal class CardSchemeObserverCoroutine(
    private val viewModel: CardNumberViewModel
) {
    suspend operator fun invoke() {
        viewModel.paymentStateManager.cardMetadata.collect(CardMetadataCollector(viewModel))
    }
}
