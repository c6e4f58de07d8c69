/*
 * Turns each emitted error message for the card number field into a view-model call: a non-empty
 * string shows that error and an empty string hides it.
 */
package com.garvatro.components.card;

import com.garvatro.components.card.ui.component.cardnumber.CardNumberViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CardNumberErrorCollector implements FlowCollector {
    public final CardNumberViewModel viewModel;

    public CardNumberErrorCollector(CardNumberViewModel cardNumberViewModel) {
        this.viewModel = cardNumberViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        String str = (String) obj;
        // Emissions must be non-null strings, and an empty string means no error.
        if (str.length() > 0) {
            this.viewModel.showError(str);
        } else {
            this.viewModel.hideError();
        }
        return Unit.INSTANCE;
    }
}
