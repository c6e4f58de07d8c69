/*
 * On each emission, mirrors the save-card checkbox into the payment state manager's remember-me
 * token flow. When the box is checked it stores the customer token, and when it is unchecked it
 * stores the SAVE_CARD_UNCHECKED marker. The emitted Boolean is unboxed but its value is not used,
 * because the checkbox state is read from the view model instead.
 */
package com.garvatro.components.card;

import com.garvatro.components.card.ui.component.savecard.SaveCardContainerViewModel;
import com.garvatro.components.card.ui.manager.PaymentStateManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SaveCardCollector implements FlowCollector {
    public final SaveCardContainerViewModel viewModel;

    public SaveCardCollector(SaveCardContainerViewModel saveCardContainerViewModel) {
        this.viewModel = saveCardContainerViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ((Boolean) obj).booleanValue();
        if (this.viewModel.getRememberMe().isSaveCardChecked()) {
            String customerJWTTokenOrShowError = this.viewModel.getRememberMe().getCustomerJWTTokenOrShowError();
            MutableStateFlow rememberMeJWTToken = this.viewModel.getPaymentStateManager().getRememberMeJWTToken();
            Object value;
            // Both branches use a compareAndSet retry loop, so a write made between the read and
            // the set is not overwritten.
            do {
                value = rememberMeJWTToken.getValue();
            } while (!rememberMeJWTToken.compareAndSet(value, customerJWTTokenOrShowError));
        } else {
            MutableStateFlow rememberMeJWTToken = this.viewModel.getPaymentStateManager().getRememberMeJWTToken();
            Object value;
            do {
                value = rememberMeJWTToken.getValue();
            } while (!rememberMeJWTToken.compareAndSet(value, PaymentStateManager.SAVE_CARD_UNCHECKED));
        }
        return Unit.INSTANCE;
    }
}
