/*
 * Listens to the card validation trigger and passes only true values to a SaveCardCollector for
 * the save-card view model. The filter drops false values.
 */
package com.garvatro.components.card

import com.garvatro.components.card.ui.component.savecard.SaveCardContainerViewModel
import kotlinx.coroutines.flow.filter

class SaveCardValidationObserver(
    private val viewModel: SaveCardContainerViewModel
) {
    suspend operator fun invoke() {
        viewModel.paymentStateManager.isCardValidationTriggered
            .filter { it }
            .collect(SaveCardCollector(viewModel))
    }
}
