/*
 * Copies each detected card scheme from the card number field into the payment state manager's
 * shared card scheme flow. UNKNOWN is skipped, so an unrecognized number leaves the last known
 * scheme in place.
 */
package com.garvatro.components.card;

import com.garvatro.components.card.ui.component.cardnumber.CardNumberViewModel;
import com.garvatro.components.ui.model.CardScheme;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class CardSchemeCollector implements FlowCollector {
    public final CardNumberViewModel viewModel;

    public CardSchemeCollector(CardNumberViewModel cardNumberViewModel) {
        this.viewModel = cardNumberViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        CardScheme cardScheme = (CardScheme) obj;
        if (cardScheme != CardScheme.UNKNOWN) {
            MutableStateFlow cardSchemeFlow = this.viewModel.getPaymentStateManager().getCardScheme();
            Object value;
            // The compareAndSet loop retries until the write lands on the value it read, so a
            // concurrent update is not lost.
            do {
                value = cardSchemeFlow.getValue();
            } while (!cardSchemeFlow.compareAndSet(value, cardScheme));
        }
        return Unit.INSTANCE;
    }
}
