/*
 * Picks the scheme icons the choice view offers, from the lookup's local and global schemes and
 * the schemes the merchant accepts. The map it returns is either empty or holds exactly two
 * entries.
 */
package com.garvatro.components.card.ui.component.cardnumber

import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.interfaces.usecase.UseCase
import com.garvatro.components.ui.data.SupportedSchemesRepository
import com.garvatro.components.ui.model.CardScheme
import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.utils.extensions.toCardScheme

/**
 * The schemes a co-badged card lets the shopper choose from: a card the BIN lookup finds
 * co-badged with Cartes Bancaires offers both schemes when both are accepted; any other card
 * offers none.
 */
class SchemeChoiceUiVisibilityUseCase(
    private val supportedSchemesRepository: SupportedSchemesRepository,
) : UseCase<CardMetadata?, Map<CardScheme, ImageStyle>> {
    override fun execute(data: CardMetadata?): Map<CardScheme, ImageStyle> {
        val local = data?.schemeLocal?.toCardScheme()
        val global = data?.scheme?.toCardScheme()
        // Nothing is offered for a missing lookup, a local scheme other than CARTES_BANCAIRES, or
        // a global scheme that is UNKNOWN or equal to the local one.
        if (local != CardScheme.CARTES_BANCAIRES || global == null || global == CardScheme.UNKNOWN || global == local) return emptyMap()
        val supported = supportedSchemesRepository.supportedSchemes()
        // The local scheme comes first, and associateWith keeps that order. If either scheme is
        // unsupported, the list holds one entry and the result is empty.
        return listOf(local, global).filter { it in supported }.takeIf { it.size == 2 }
            ?.associateWith { ImageStyle(image = it.imageId, height = ICON_HEIGHT, width = ICON_WIDTH) }
            ?: emptyMap()
    }

    private companion object {
        const val ICON_HEIGHT = 24
        const val ICON_WIDTH = 36
    }
}
