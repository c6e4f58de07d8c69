package com.garvatro.components.card

/**
 * Forwards a BIN lookup to the renderer's component and returns its result.
 */
internal class SendMetaDataRequestLambda(
private val renderer: CardComponentViewRenderer
) : suspend (String) -> Result<CardMetaData> {
override suspend fun invoke(binNumber: String): Result<CardMetaData> {
    return renderer.cardComponent.onSendCardMetaDataRequest(binNumber)
}
}
