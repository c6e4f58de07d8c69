/*
 * Serves the BIN lookup by handing the call to CardMetadataRequestCoroutine with this repository.
 * Gateway errors are logged and wrapped in CardMetaDataException so callers can read isRetryable
 * from the failure. The warning helper is also called from the card number field.
 */
package com.garvatro.components.card.operations.network.repository

import com.garvatro.components.card.CardMetadataRequestCoroutine
import com.garvatro.components.card.operations.model.LoggingEventIdentifiers
import com.garvatro.components.card.operations.network.NetworkApiClient
import com.garvatro.components.card.operations.network.model.CardMetaDataRequest
import com.garvatro.components.card.operations.network.model.CardMetaDataResponse
import com.garvatro.components.card.operations.network.model.NetworkApiResponse
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.model.CardMetadata

/**
 * BIN lookup through the card gateway; the last refusal is kept for the retry decision.
 */
class CardMetaDataRepositoryImpl(
    val networkApiClient: NetworkApiClient,
    val mapper: Mapper<CardMetaDataResponse, CardMetadata>,
    val logger: Logger,
) : CardMetaDataRepository {

    var previousCardMetaDataError: NetworkApiResponse.Error? = null

    /**
     * Builds a CardMetadataRequestCoroutine around this repository and the request, invokes it at
     * once and returns its Result.
     */
    override suspend fun sendCardMetaDataRequest(request: CardMetaDataRequest): Result<CardMetadata> =
        CardMetadataRequestCoroutine(this, request)()

    /**
     * Logs the status, or "unreachable" when httpStatus is null, with the error codes. It then
     * wraps the whole error so the retry decision can still see it.
     */
    fun mapNetworkError(error: NetworkApiResponse.Error): Throwable {
        logger.logWarning(
            "${LoggingEventIdentifiers.CARD_METADATA_RESPONSE_FAILURE}: HTTP ${error.httpStatus ?: "unreachable"} ${error.errorCodes}",
        )
        return CardMetaDataException(error)
    }

    fun logCardMetadataWarning(eventIdentifier: LoggingEventIdentifiers, message: String, exception: Exception) {
        // Logged fields, in order: the event name, the exception's simple class name, the message
        // and the full stack trace.
        logger.logWarning(eventIdentifier.name, exception::class.java.simpleName, message, exception.stackTraceToString())
    }

    /**
     * A lookup the gateway refused or could not answer.
     */
    class CardMetaDataException(val error: NetworkApiResponse.Error) :
        Exception("Card metadata request failed: ${error.httpStatus ?: error.exception?.message}", error.exception)
}
