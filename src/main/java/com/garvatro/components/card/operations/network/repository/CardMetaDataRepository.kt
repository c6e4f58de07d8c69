/*
 * Contract for the BIN lookup, where a failure comes back inside the Result instead of being
 * thrown.
 */
package com.garvatro.components.card.operations.network.repository

import com.garvatro.components.card.operations.network.model.CardMetaDataRequest
import com.garvatro.components.interfaces.model.CardMetadata

/**
 * Looks up what the gateway knows about a card's BIN.
 */
interface CardMetaDataRepository {
    suspend fun sendCardMetaDataRequest(request: CardMetaDataRequest): Result<CardMetadata>
}
