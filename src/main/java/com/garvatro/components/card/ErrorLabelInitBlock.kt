/*
 * Runs for as long as the payment's error message flow keeps emitting, mirroring each message into
 * the label state.
 */
package com.garvatro.components.card

import com.garvatro.components.card.ui.component.errorlabel.ErrorLabelViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the payment's error message (a decline or a failed tokenisation) in the error label, and
 * hides the label while there is none.
 */
internal class ErrorLabelInitBlock(
    private val viewModel: ErrorLabelViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.paymentStateManager.uiPaymentErrorMessage.collect { message ->
            viewModel.getLabelState().text.value = message
            // Text is written first, so when a new message makes the label visible it already
            // carries that message.
            viewModel.getLabelState().isVisible.value = message.isNotEmpty()
        }
    }
}
