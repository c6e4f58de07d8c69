/*
 * Forwards each unsupported-card error message from the payment state manager to an error
 * collector bound to this view model.
 */
package com.garvatro.components.card

import com.garvatro.components.card.ui.component.cardnumber.CardNumberViewModel

internal class MerchantCardErrorLambda(private val viewModel: CardNumberViewModel) {
    /**
     * Suspends for as long as the message flow is collected.
     */
    suspend operator fun invoke() {
        viewModel.paymentStateManager.merchantCardNotSupportedErrorMessage.collect(CardNumberErrorCollector(viewModel))
    }
}
