/*
 * Both gateway calls share one private post(). It serialises the body with Moshi, runs the
 * blocking call on Dispatchers.IO and folds every outcome into a NetworkApiResponse. A success
 * carries the decoded body, an HTTP error carries the status plus any ErrorResponse details, and a
 * network failure carries the exception.
 */
package com.garvatro.components.card.operations.network

import com.garvatro.components.card.operations.network.model.CardMetaDataRequest
import com.garvatro.components.card.operations.network.model.CardMetaDataResponse
import com.garvatro.components.card.operations.network.model.NetworkApiResponse
import com.garvatro.components.card.operations.tokenisation.network.model.TokenRequest
import com.garvatro.components.core.network.model.response.ErrorResponse
import com.garvatro.components.interfaces.model.TokenDetailsResponse
import com.squareup.moshi.Moshi
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The card gateway over HTTP: POST {baseUrl}metadata/card for the BIN lookup and POST
 * {baseUrl}tokens for card tokens, both signed with the merchant's public key.
 */
class NetworkApiClientImpl(
    private val client: OkHttpClient,
    private val moshi: Moshi,
    private val baseUrl: String,
    private val publicKey: String,
) : NetworkApiClient {

    override suspend fun sendCardMetaDataRequest(request: CardMetaDataRequest): NetworkApiResponse<CardMetaDataResponse> =
        post("metadata/card", request, CardMetaDataRequest::class.java, CardMetaDataResponse::class.java, null)

    override suspend fun sendCardTokenRequest(request: TokenRequest, headers: Headers?): NetworkApiResponse<TokenDetailsResponse> =
        post("tokens", request, TokenRequest::class.java, TokenDetailsResponse::class.java, headers)

    private suspend fun <B, R> post(
        path: String,
        body: B,
        bodyType: Class<B>,
        responseType: Class<R>,
        headers: Headers?,
    ): NetworkApiResponse<R> = withContext(Dispatchers.IO) {
        // Building the request sits outside the try, so only failures of the call and of reading
        // the body become an Error.
        val request = Request.Builder()
            .url(baseUrl + path)
            .apply { headers?.let(::headers) }
            .header("Authorization", "Bearer $publicKey")
            .post(moshi.adapter(bodyType).toJson(body).toRequestBody(JSON))
            .build()
        try {
            // use closes the response on every path.
            client.newCall(request).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (response.isSuccessful) {
                    // A 2xx body that fails to decode, or decodes to null, becomes Error with that
                    // status, such as Error(200), instead of throwing.
                    val decoded = runCatching { moshi.adapter(responseType).fromJson(text) }.getOrNull()
                    if (decoded != null) NetworkApiResponse.Success(decoded) else NetworkApiResponse.Error(response.code)
                } else {
                    // A non-JSON error body still yields the status code, with null details and
                    // empty error codes.
                    val error = runCatching { moshi.adapter(ErrorResponse::class.java).fromJson(text) }.getOrNull()
                    NetworkApiResponse.Error(response.code, error?.requestId, error?.errorType, error?.errorCodes.orEmpty())
                }
            }
        } catch (e: IOException) {
            // Only IOException is caught, and the result carries just that exception.
            NetworkApiResponse.Error(exception = e)
        }
    }

    private companion object {
        val JSON = "application/json".toMediaType()
    }
}
