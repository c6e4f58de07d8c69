/*
 * Runs for as long as the payment state flow keeps emitting, and hands each state to a
 * PaymentStateCollector that updates the pay button.
 */
package com.garvatro.components.card

import com.garvatro.components.card.ui.component.paybutton.PayButtonViewModel
import kotlinx.coroutines.CoroutineScope

class PaymentStateObserver(private val viewModel: PayButtonViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.paymentStateManager.paymentState.collect(PaymentStateCollector(viewModel))
    }
}
