/*
 * Sends a card token request, then hands the response to a TokenResponseLambda launched on the
 * main dispatcher in the caller's scope.
 */
package com.garvatro.components.card

import com.garvatro.components.card.operations.network.NetworkApiClient
import com.garvatro.components.card.operations.tokenisation.network.model.CardTokenRequest
import com.garvatro.components.card.operations.tokenisation.repository.TokenRepositoryImpl
import com.garvatro.components.card.operations.tokenisation.repository.TokenResponseLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Headers

internal class SendCardTokenRequestLambda(
    private val client: NetworkApiClient,
    private val request: CardTokenRequest,
    private val headers: Headers,
    private val repository: TokenRepositoryImpl,
    private val rememberMe: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the inner tokenRequest goes over the network, while the full request, repository,
        // client and flag go to the handler.
        val response = client.sendCardTokenRequest(request.tokenRequest, headers)
        // launch returns without waiting, so the response is handled after this call ends.
        scope.launch(Dispatchers.Main, block = TokenResponseLambda(response, repository, request, rememberMe, client))
    }
}
