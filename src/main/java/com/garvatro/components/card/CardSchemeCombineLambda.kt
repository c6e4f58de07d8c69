/*
 * Merges the card scheme and card metadata streams into pairs and hands each pair to one
 * collector, so scheme state follows changes to either value.
 */
package com.garvatro.components.card

import com.garvatro.components.card.ui.component.cardnumber.CardNumberViewModel
import kotlinx.coroutines.flow.combine

internal class CardSchemeCombineLambda(private val viewModel: CardNumberViewModel) {
    suspend operator fun invoke() {
        // combine emits its first pair only after both flows have emitted at least once.
        combine(
            viewModel.paymentStateManager.cardScheme,
            viewModel.paymentStateManager.cardMetadata
        ) { cardScheme, cardMetadata ->
            cardScheme to cardMetadata
        }.collect(CardSchemeStateCollector(viewModel))
    }
}
