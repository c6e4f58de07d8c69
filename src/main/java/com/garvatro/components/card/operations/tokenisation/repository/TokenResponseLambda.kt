/*
 * Routes one token response. A success goes to onTokenReceived. An error goes either to a single
 * retry through the secondary client or to onTokenError.
 */
package com.garvatro.components.card.operations.tokenisation.repository

import com.garvatro.components.card.SendCardTokenRequestLambda
import com.garvatro.components.card.operations.network.NetworkApiClient
import com.garvatro.components.card.operations.network.model.NetworkApiResponse
import com.garvatro.components.card.operations.tokenisation.network.model.CardTokenRequest
import com.garvatro.components.interfaces.model.TokenDetailsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handles a token response on the main thread: a token goes on to the repository; an error the
 * primary client got no answer for is sent again through the secondary client, any other error
 * is reported.
 */
internal class TokenResponseLambda(
    private val response: NetworkApiResponse<TokenDetailsResponse>,
    private val repository: TokenRepositoryImpl,
    private val request: CardTokenRequest,
    private val rememberMe: Boolean,
    private val client: NetworkApiClient,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (response) {
            is NetworkApiResponse.Success -> repository.onTokenReceived(response.body, request, rememberMe)
            is NetworkApiResponse.Error ->
                if (response.isRetryable && client !== repository.secondaryNetworkApiClient) {
                    // The retry is launched, not awaited, and reuses the request with headers
                    // rebuilt from it. Its client is the secondary one, so its own error cannot
                    // retry again, which limits a request to two attempts.
                    scope.launch(
                        block = SendCardTokenRequestLambda(
                            repository.secondaryNetworkApiClient, request, repository.headers(request), repository, rememberMe,
                        ),
                    )
                } else {
                    // A refusal below 500, or any error from the secondary client, ends here.
                    repository.onTokenError(response, request)
                }
        }
    }
}
