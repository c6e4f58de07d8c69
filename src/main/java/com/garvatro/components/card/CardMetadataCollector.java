/*
 * Reacts to each card metadata emission for the card number field. It recomputes the scheme
 * choices shown to the user and passes non-null metadata to the BIN-changed callback and the card
 * type validator. It then sets the shared preferred card scheme in the payment state manager:
 * UNKNOWN when the choice map is empty, CARTES_BANCAIRES otherwise.
 */
package com.garvatro.components.card;

import com.garvatro.components.card.ui.component.cardnumber.CardNumberViewModel;
import com.garvatro.components.interfaces.model.CardMetadata;
import com.garvatro.components.ui.model.CardScheme;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class CardMetadataCollector implements FlowCollector {
    public final CardNumberViewModel viewModel;

    public CardMetadataCollector(CardNumberViewModel cardNumberViewModel) {
        this.viewModel = cardNumberViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        CardMetadata cardMetadata = (CardMetadata) obj;
        // This runs even for null metadata, so the choices map is refreshed before the emptiness
        // check below reads it.
        this.viewModel.schemeChoices.setValue(this.viewModel.getSchemeChoiceUiVisibilityUseCase().execute(cardMetadata));
        if (cardMetadata != null) {
            this.viewModel.processCardBinChangedCallback(cardMetadata);
            this.viewModel.cardTypeValidator.validate(cardMetadata);
        }
        if (((Map) this.viewModel.schemeChoices.getValue()).isEmpty()) {
            MutableStateFlow preferredCardScheme = this.viewModel.getPaymentStateManager().getPreferredCardScheme();
            Object value;
            // Each do/while retries compareAndSet until no other writer has changed the flow
            // between the read and the write, which is how a state-flow update is done.
            do {
                value = preferredCardScheme.getValue();
            } while (!preferredCardScheme.compareAndSet(value, CardScheme.UNKNOWN));
        } else {
            MutableStateFlow preferredCardScheme = this.viewModel.getPaymentStateManager().getPreferredCardScheme();
            Object value;
            do {
                value = preferredCardScheme.getValue();
            } while (!preferredCardScheme.compareAndSet(value, CardScheme.CARTES_BANCAIRES));
        }
        return Unit.INSTANCE;
    }
}
