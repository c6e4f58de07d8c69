/*
 * Pushes each emitted wallet screen view state into the view model's state repository.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.rememberme.model.WalletScreenViewState;
import com.garvatro.components.rememberme.wallet.WalletScreenViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class WalletStateCollector implements FlowCollector {
    public final WalletScreenViewModel viewModel;
    
    public WalletStateCollector(final WalletScreenViewModel viewModel) {
        this.viewModel = viewModel;
    }
    
    @Override
    public final Object emit(final Object value, final Continuation continuation) {
        // Any value that is not a WalletScreenViewState fails the cast and ends collection with an
        // exception.
        this.viewModel.getStateRepository().update((WalletScreenViewState) value);
        return Unit.INSTANCE;
    }
}
