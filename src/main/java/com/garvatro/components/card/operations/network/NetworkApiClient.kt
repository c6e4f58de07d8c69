/*
 * Declares suspending calls for a card metadata lookup and a token request, each wrapping its
 * result in NetworkApiResponse.
 */
package com.garvatro.components.card.operations.network

import com.garvatro.components.card.operations.network.model.CardMetaDataRequest
import com.garvatro.components.card.operations.network.model.CardMetaDataResponse
import com.garvatro.components.card.operations.network.model.NetworkApiResponse
import com.garvatro.components.card.operations.tokenisation.network.model.TokenRequest
import com.garvatro.components.interfaces.model.TokenDetailsResponse
import okhttp3.Headers

interface NetworkApiClient {
    suspend fun sendCardMetaDataRequest(request: CardMetaDataRequest)
            : NetworkApiResponse<CardMetaDataResponse>
            /**
             * Callers may omit headers, which then default to null; overriding implementations
             * cannot declare a default of their own.
             */
            suspend fun sendCardTokenRequest(request: TokenRequest,
                                 headers: Headers? = null): NetworkApiResponse<TokenDetailsResponse>
}
