/*
 * Forwards each emitted value to the wallet screen view model as its error message.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.rememberme.wallet.WalletScreenViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class WalletErrorCollector implements FlowCollector {
    public final WalletScreenViewModel viewModel;
    
    public WalletErrorCollector(final WalletScreenViewModel viewModel) {
        this.viewModel = viewModel;
    }
    
    @Override
    public final Object emit(final Object value, final Continuation continuation) {
        // Values are cast to String. A null passes the cast, and any non-string value throws
        // ClassCastException and ends collection.
        this.viewModel.updateErrorMessage((String) value);
        return Unit.INSTANCE;
    }
}
