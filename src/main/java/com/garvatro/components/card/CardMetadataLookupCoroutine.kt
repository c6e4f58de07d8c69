package com.garvatro.components.card

import com.garvatro.components.card.ui.component.cardnumber.CardNumberViewModel
import com.garvatro.components.card.utils.constants.CardNumberConstants
import com.garvatro.components.interfaces.model.CardMetadata

/**
 * Looks up card metadata for the first eight digits of the card number, with retries,
 * and passes the result to the view model.
 */
internal class CardMetadataLookupCoroutine(
    private val cardNumber: String,
    private val viewModel: CardNumberViewModel
) {
    suspend operator fun invoke() {
        // take never throws; a number shorter than eight digits is sent whole, e.g. "4242"
        // gives the BIN "4242".
        val bin = cardNumber.take(CardNumberConstants.CARD_META_DATA_THRESHOLD)
        val (result, retryContext) = viewModel.executeWithRetry<Result<CardMetadata>>(
            CardMetadataRequestBlock(viewModel, bin)::invoke
        )
        // The full number is passed along with the BIN so the handler can relate the result to the
        // digits that produced it.
        viewModel.handleCardMetaDataResult(result, retryContext, bin, cardNumber)
    }
}
