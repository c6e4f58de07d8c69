package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.model.WalletListItem
import com.garvatro.components.rememberme.wallet.WalletScreenViewModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts a stream of card ids into wallet items so it can sit inside a flow transform and forward
 * matches downstream.
 */
internal class WalletItemSelector(
    private val downstream: FlowCollector<WalletListItem>,
    private val viewModel: WalletScreenViewModel
) : FlowCollector<String> {

    // Looks up the wallet item with the received id in the current state and passes it on
    override suspend fun emit(value: String) {
        // Reads the state at the moment each id arrives, so it does not wait for a later state
        // update.
        val currentState = viewModel.state.value
        val walletListItem = currentState?.walletListItems?.firstOrNull { it.id == value }

        if (walletListItem != null) {
            downstream.emit(walletListItem)
        }
    }
}
