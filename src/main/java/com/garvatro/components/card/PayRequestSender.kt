/*
 * Sends a card token request after the pay button is tapped. An optional tap handler on the view
 * model can block the send, and a block resets the button. Otherwise the view model's payment
 * button action chooses between the full payment path and tokenising only.
 */
package com.garvatro.components.card

import com.garvatro.components.card.operations.tokenisation.network.model.CardTokenRequest
import com.garvatro.components.card.ui.component.paybutton.PayButtonViewModel
import com.garvatro.components.interfaces.component.PaymentButtonAction
import kotlinx.coroutines.CoroutineScope

class PayRequestSender(
    private val viewModel: PayButtonViewModel,
    private val request: CardTokenRequest
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Without a tap handler the request is sent right away
        val canContinue = viewModel.handlePayButtonTap?.invoke() ?: true
        // When the handler returns false, the method stops here and no request goes out.
        if (!canContinue) {
            viewModel.resetPayButton(true)
            return
        }
        // PAYMENT sends the request through the full payment path, and TOKENIZE only gets a card
        // token from the same repository.
        when (viewModel.paymentButtonAction) {
            PaymentButtonAction.PAYMENT -> viewModel.tokenRepository.sendCardTokenRequest(request)
            PaymentButtonAction.TOKENIZE -> viewModel.tokenRepository.sendCardTokenOnly(request)
        }
    }
}
