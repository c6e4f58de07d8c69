package com.garvatro.components.card

import com.garvatro.components.card.ui.component.paybutton.PayButtonViewModel

class PaymentStateObserver(private val viewModel: PayButtonViewModel) {
    suspend operator fun invoke() {
        // Suspends while the payment state flow emits, and each state rewrites the button text and
        // enabled flag.
        viewModel.paymentStateManager.paymentState.collect(PaymentStateCollector(viewModel))
    }
}
