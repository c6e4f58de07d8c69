package com.garvatro.components.card

import com.garvatro.components.card.operations.model.LoggingEventIdentifiers
import com.garvatro.components.card.operations.network.model.CardMetaDataRequest
import com.garvatro.components.card.operations.network.model.NetworkApiResponse
import com.garvatro.components.card.operations.network.repository.CardMetaDataRepositoryImpl
import com.garvatro.components.interfaces.model.CardMetadata
import kotlin.coroutines.cancellation.CancellationException

/**
 * Sends a card metadata request through the repository's network client and maps
 * the response to a [Result], logging unexpected failures.
 */
internal class CardMetadataRequestCoroutine(
    private val repository: CardMetaDataRepositoryImpl,
    private val request: CardMetaDataRequest
) {
    suspend operator fun invoke(): Result<CardMetadata> {
        return try {
            // Only an exception thrown by the client or mapper reaches the catch below; an Error
            // response is returned as a failure without a warning being logged.
            when (val result = repository.networkApiClient.sendCardMetaDataRequest(request)) {
                is NetworkApiResponse.Success -> {
                    repository.logger.logInfo("CARD_METADATA_RESPONSE_SUCCESS")
                    val cardMetaData = repository.mapper.map(result.body)
                    // A success clears the stored error, so a later read of
                    // previousCardMetaDataError reflects only the most recent request.
                    repository.previousCardMetaDataError = null
                    Result.success(cardMetaData)
                }
                is NetworkApiResponse.Error -> {
                    // The error is kept on the repository before mapping, so it is recorded even
                    // if mapNetworkError throws.
                    repository.previousCardMetaDataError = result
                    Result.failure(repository.mapNetworkError(result))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            repository.logCardMetadataWarning(
                eventIdentifier = LoggingEventIdentifiers.CARD_METADATA_RESPONSE_ERROR,
                message = "Card metadata request failed due to unexpected error",
                exception = e
            )
            // The exception is returned as a failure rather than rethrown, so callers get a
            // Result unless the coroutine was cancelled.
            Result.failure(e)
        }
    }
}
