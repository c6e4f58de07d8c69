/*
 * Forwards a BIN number to the renderer's card component for a metadata request and returns its
 * Result unchanged.
 */
package com.garvatro.components.card

import com.garvatro.components.interfaces.model.CardMetadata

internal class SendMetaDataRequestLambda(
private val renderer: CardComponentViewRenderer
) : suspend (String) -> Result<CardMetadata> {
override suspend fun invoke(binNumber: String): Result<CardMetadata> {
    return renderer.cardComponent.onSendCardMetaDataRequest(binNumber)
}
}
