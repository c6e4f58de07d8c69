/*
 * Passes wallet list items on to a downstream collector, forwarding only those whose bin is set.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.model.WalletListItem

import kotlinx.coroutines.flow.FlowCollector

class BinFilterCollector(
    private val downstream: FlowCollector<WalletListItem>
) : FlowCollector<WalletListItem> {

    override suspend fun emit(value: WalletListItem) {
        // Items with a null bin are dropped without error.
        if (value.bin != null) {
            downstream.emit(value)
        }
    }
}
