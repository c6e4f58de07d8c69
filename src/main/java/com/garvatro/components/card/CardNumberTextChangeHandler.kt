/*
 * Passes each card number text change to the view model, and can be used wherever a (String) ->
 * Unit callback is expected.
 */
package com.garvatro.components.card

import com.garvatro.components.card.ui.component.cardnumber.CardNumberViewModel

class CardNumberTextChangeHandler(
    private val viewModel: CardNumberViewModel
) : (String) -> Unit {
    override fun invoke(text: String) {
        viewModel.onInputTextChanged(text)
    }
}
