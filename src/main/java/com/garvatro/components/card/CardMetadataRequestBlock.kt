package com.garvatro.components.card

import com.garvatro.components.card.operations.network.model.CardMetaDataRequest
import com.garvatro.components.card.ui.component.cardnumber.CardNumberViewModel
import com.garvatro.components.interfaces.model.CardMetadata

/**
 * Requests card metadata for the given BIN from the view model's repository.
 */
internal class CardMetadataRequestBlock(
    private val viewModel: CardNumberViewModel,
    private val bin: String
) {
    suspend operator fun invoke(): Result<CardMetadata> {
        // The request holds only the BIN passed in, not the full card number.
        return viewModel.cardMetaDataRepository.sendCardMetaDataRequest(CardMetaDataRequest(bin))
    }
}
