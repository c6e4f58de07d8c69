/*
 * Compares the reported card type with a fixed set. A type outside the set publishes the
 * not-supported message through the payment state.
 */
package com.garvatro.components.card.operations.validator

import com.garvatro.components.card.ui.manager.PaymentStateManager
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.ui.R

/**
 * Checks the card type the BIN lookup reports: a type the gateway does not name (credit, debit,
 * prepaid, charge, deferred debit) is refused, with the reason shown on the card number.
 */
class CardTypeValidator(
    private val paymentStateManager: PaymentStateManager,
    private val resourceProvider: ResourceProvider,
) {
    fun validate(cardMetadata: CardMetadata) {
        // The type is normalised before the lookup, so " Deferred_Debit " matches deferred debit.
        // A null type skips the check entirely.
        val cardType = cardMetadata.cardType?.trim()?.lowercase()?.replace('_', ' ') ?: return
        if (cardType !in KNOWN_CARD_TYPES) {
            paymentStateManager.merchantCardNotSupportedErrorMessage.value =
                resourceProvider.getString(R.string.cko_card_type_not_supported)
        }
    }

    private companion object {
        /**
         * Stored in lower case with spaces, the same form the normalising step produces.
         */
        val KNOWN_CARD_TYPES = setOf("credit", "debit", "prepaid", "charge", "deferred debit")
    }
}
