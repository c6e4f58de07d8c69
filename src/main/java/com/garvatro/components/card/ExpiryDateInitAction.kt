/*
 * Builds a CardValidationObserver from the view model's payment state manager, the view model and
 * its resources, then invokes it, returning only when that observer returns.
 */
package com.garvatro.components.card

import com.garvatro.components.card.ui.component.expirydate.ExpiryDateViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the expiry date's error once the pay button asks every field to validate.
 */
internal class ExpiryDateInitAction(
    private val viewModel: ExpiryDateViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CardValidationObserver(viewModel.paymentStateManager, viewModel, viewModel.resources)()
    }
}
