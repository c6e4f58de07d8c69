/*
 * Passes the chosen card scheme to the card number view model, and can be given directly to the UI
 * as a (CardScheme) -> Unit listener.
 */
package com.garvatro.components.card

import com.garvatro.components.card.ui.component.cardnumber.CardNumberViewModel
import com.garvatro.components.ui.model.CardScheme

class CardSchemeSelectionHandler(
    private val viewModel: CardNumberViewModel
) : (CardScheme) -> Unit {
    override fun invoke(scheme: CardScheme) {
        viewModel.onCardSchemeSelected(scheme)
    }
}
