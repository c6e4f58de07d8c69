/*
 * Exposes the address view model's checkbox-update subscription as one suspendable call that a
 * coroutine can launch.
 */
package com.garvatro.components.card

import com.garvatro.components.card.ui.component.address.AddressViewModel

class AddressSubscriptionAction(
    private val viewModel: AddressViewModel
) {
    suspend operator fun invoke() {
        viewModel.subscribeIsCheckBoxCheckedUpdated()
    }
}
