/*
 * Maps each emitted payment state onto the pay button's label, its enabled flag and the shared
 * error message. Every emission clears the error message first, so only a Declined state leaves
 * one set. Default and Declined show the standard pay label and enable the button. InProgress and
 * Completed show their own labels and disable the button.
 */
package com.garvatro.components.card

import com.garvatro.components.card.ui.component.paybutton.PayButtonViewModel
import com.garvatro.components.interfaces.model.PaymentState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class PaymentStateCollector(
    private val viewModel: PayButtonViewModel
) : FlowCollector<PaymentState> {
    override suspend fun emit(state: PaymentState) {
        // Clearing first removes an old decline reason as soon as any later state arrives, for
        // example Declined followed by InProgress.
        viewModel.paymentStateManager.uiPaymentErrorMessage.update { "" }
        when (state) {
            is PaymentState.Default -> {
                // The standard pay label comes from the shared UI module's R, while the processing
                // and complete labels come from this package's R.
                viewModel.buttonState.textState.text.value = viewModel.resourceProvider.getString(com.garvatro.components.ui.R.string.cko_pay_button)
                viewModel.payEnabled.value = true
            }

            is PaymentState.InProgress -> {
                viewModel.buttonState.textState.text.value = viewModel.resourceProvider.getString(R.string.cko_pay_button_payment_processing)
                viewModel.payEnabled.value = false
            }

            is PaymentState.Declined -> {
                viewModel.buttonState.textState.text.value = viewModel.resourceProvider.getString(com.garvatro.components.ui.R.string.cko_pay_button)
                // The reason is written after the clear at the top, so it stays in place for this
                // emission.
                viewModel.paymentStateManager.uiPaymentErrorMessage.update { state.reason }
                viewModel.payEnabled.value = true
            }

            is PaymentState.Completed -> {
                viewModel.buttonState.textState.text.value = viewModel.resourceProvider.getString(R.string.cko_pay_button_payment_complete)
                viewModel.payEnabled.value = false
            }
        }
    }
}
