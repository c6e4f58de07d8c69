/*
 * Turns each emitted scheme and metadata pair into view state: it rebuilds the scheme icon styles
 * in supported-list order, then sets the CVV-required and scheme-valid flags on the payment state
 * manager. The mada check reads the metadata's local scheme, so a card detected as another scheme
 * can still keep the mada icon lit.
 */
package com.garvatro.components.card

import com.garvatro.components.card.ui.component.cardnumber.CardNumberViewModel
import com.garvatro.components.card.utils.constants.CardNumberConstants
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.ui.model.CardScheme
import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.utils.extensions.normalizeSchemeName
import com.garvatro.components.ui.utils.extensions.toCardScheme
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Handles card scheme and metadata changes and updates the scheme icons,
 * CVV requirement and scheme validity accordingly.
 */
internal class CardSchemeStateCollector(
    private val viewModel: CardNumberViewModel
) : FlowCollector<Pair<CardScheme, CardMetadata?>> {
    
    override suspend fun emit(value: Pair<CardScheme, CardMetadata?>) {
        val (cardScheme, cardMetadata) = value
        
        val defaultImageStyle = ImageStyle(height = 16, width = 30)
        val isMadaCardNumber =
            cardMetadata?.schemeLocal?.normalizeSchemeName()?.toCardScheme() == CardScheme.MADA
        
        // An icon is dimmed only when a scheme has been detected, the icon is for a different
        // scheme, and more than SCHEME_SIZE_THREE schemes are supported; otherwise alpha stays
        // null.
        viewModel.cardSchemeIconImageStyles.value = viewModel.paymentStateManager.supportedCardSchemeList
            .map { scheme ->
                val shouldDimCard = scheme != cardScheme && cardScheme != CardScheme.UNKNOWN &&
                        viewModel.paymentStateManager.supportedCardSchemeList.size > CardNumberConstants.SCHEME_SIZE_THREE
                // The mada icon is never dimmed when the metadata's local scheme is mada, even if
                // another scheme was detected.
                val isMadaMatch = scheme == CardScheme.MADA && isMadaCardNumber
                defaultImageStyle.copy(
                    image = scheme.imageId,
                    alpha = if (shouldDimCard && !isMadaMatch) CardNumberConstants.ICON_INACTIVE_OPACITY else null
                )
            }
        
        // CVV is required only when metadata is present and mada is either the local or the
        // detected scheme.
        viewModel.paymentStateManager.isCvvRequiredScheme.update {
            cardMetadata != null && (isMadaCardNumber || cardScheme == CardScheme.MADA)
        }
        
        viewModel.paymentStateManager.isCardSchemeValid.update {
            viewModel.paymentStateManager.supportedCardSchemeList.contains(cardScheme)
        }
    }
}
