/*
 * Turns a pay button click into a call to the view model's pay, as a no-argument callback.
 */
package com.garvatro.components.card

import com.garvatro.components.card.ui.component.paybutton.PayButtonViewModel

class PayClickHandler(
    private val viewModel: PayButtonViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.pay()
    }
}
