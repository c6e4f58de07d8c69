/*
 * Ties one input field to the payment form's validation trigger. Each value from the trigger flow
 * goes to a ValidationTriggerCollector, which checks the field and shows an error when the value
 * is true.
 */
package com.garvatro.components.card

import com.garvatro.components.card.ui.component.base.InputComponentViewModel
import com.garvatro.components.card.ui.manager.PaymentStateManager
import com.garvatro.components.interfaces.ui.ResourceProvider

class CardValidationObserver(
    private val paymentStateManager: PaymentStateManager,
    private val viewModel: InputComponentViewModel,
    private val resourceProvider: ResourceProvider
) {
    /**
     * collect returns only when the trigger flow completes, so the calling coroutine stays busy
     * until then or until it is cancelled.
     */
    suspend operator fun invoke() {
        paymentStateManager.isCardValidationTriggered.collect(
            ValidationTriggerCollector(viewModel, resourceProvider)
        )
    }
}
