/*
 * Calls fetchCardMetadata for each view model state that carries an active card id. Null states
 * and blank ids are skipped. WalletItemSelector turns the id into the matching wallet item from
 * the current state, and that item's binNumber is fetched. An id with no matching item emits
 * nothing.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.model.WalletListItem
import com.garvatro.components.rememberme.wallet.WalletScreenViewModel

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.transform

internal class WalletStateObserver(
    private val viewModel: WalletScreenViewModel
) {
    suspend fun observe() {
        viewModel.state
            .mapNotNull { state ->
                state?.activeCardId
            }
            .filter { activeCardId ->
                activeCardId.isNotBlank()
            }
            .transform<String, WalletListItem> { activeCardId ->
                WalletItemSelector(this, viewModel).emit(activeCardId)
            }
            .map { walletItem ->
                walletItem.binNumber
            }
            .collect { binNumber ->
                viewModel.fetchCardMetadata(binNumber)
            }
    }
}
