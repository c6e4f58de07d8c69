package com.garvatro.components.card

import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.ui.model.CardScheme

/**
 * Combines CardScheme and CardMetadata into a Pair for processing.
 */
internal class SchemeMetadataPairCoroutine(
    private val scheme: CardScheme,
    private val metadata: CardMetadata?
) {
    /**
     * The metadata stays nullable, so a scheme with no metadata still yields a pair.
     */
    suspend operator fun invoke(): Pair<CardScheme, CardMetadata?> = Pair(scheme, metadata)
}
