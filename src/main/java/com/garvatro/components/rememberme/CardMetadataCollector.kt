/*
 * Loads metadata for each collected wallet item on the view model's dispatcher and stores it in
 * the view model's map under the item id. It then hands the metadata to the optional BIN callback,
 * and a rejection passes its message, the card scheme and the item id to the view model.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.interfaces.model.CallbackResult
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.rememberme.model.WalletListItem
import com.garvatro.components.rememberme.wallet.WalletScreenViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * FlowCollector that fetches card metadata and updates state.
 * A rejection from the card BIN callback marks the card as unsupported.
 */
internal class CardMetadataCollector(
    private val viewModel: WalletScreenViewModel
) : FlowCollector<WalletListItem> {
    override suspend fun emit(value: WalletListItem) {
        val item = value
        val metadataResult = withContext(viewModel.dispatcher) {
            loadCardMetadata(viewModel, item)
        }
        val metadata = metadataResult?.getOrNull()
        // Both a null result and a failed load stop here, so neither the map nor the callback sees
        // this item.
        if (metadata == null) return
        
        viewModel.cardMetadataById.update { currentMetadataMap ->
            currentMetadataMap.withMetadata(item, metadata)
        }

        val callbackResult = viewModel.callback?.onCardBinChanged?.invoke(metadata)
        if (callbackResult is CallbackResult.Rejected) {
            viewModel.handleUnsupportedCard(
                callbackResult.errorMessage,
                metadata.scheme,
                item.id
            )
        }
    }

    /**
     * Returns a fresh copy with the item's id put in, which replaces any earlier entry for that
     * id.
     */
    private fun Map<String, CardMetadata>.withMetadata(
        item: WalletListItem,
        metadata: CardMetadata
    ): Map<String, CardMetadata> = this.toMutableMap().apply {
        put(key = item.id, value = metadata)
    }
}
