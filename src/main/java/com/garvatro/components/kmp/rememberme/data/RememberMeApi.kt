/*
 * The three calls share one private post helper. Each call builds a small JSON body, post sends it
 * with the public key and returns the raw response text, and the caller decodes that text into its
 * response type. HTTP and network failures surface as ApiException, while a body that does not
 * decode throws from kotlinx.serialization instead.
 */
package com.garvatro.components.kmp.rememberme.data

import com.garvatro.components.kmp.rememberme.data.model.CreateChallengeResponse
import com.garvatro.components.kmp.rememberme.data.model.ErrorResponse
import com.garvatro.components.kmp.rememberme.data.model.LookupResponse
import com.garvatro.components.kmp.rememberme.data.model.VerifyChallengeResponse
import com.garvatro.components.kmp.rememberme.shared.model.RememberMeConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The consumer service's one-time-code endpoints, called with the merchant's public key: look a
 * consumer up by email, send a code on one of its channels, verify a code.
 */
internal class RememberMeApi(private val config: RememberMeConfig, private val client: OkHttpClient) {

    /**
     * Ignoring unknown keys lets a response carry fields the models lack without failing to
     * decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * A failed call; status 0 when the service could not be reached.
     */
    class ApiException(val status: Int, val error: ErrorResponse?) : Exception("HTTP $status ${error?.errorCodes}")

    suspend fun lookup(email: String): LookupResponse =
        json.decodeFromString(post("consumers/lookup", buildJsonObject { put("email", email) }.toString()))

    suspend fun createChallenge(lookupId: String, type: String): CreateChallengeResponse =
        json.decodeFromString(
            post("consumers/challenges", buildJsonObject { put("lookup_id", lookupId); put("type", type) }.toString()),
        )

    suspend fun verifyChallenge(challengeId: String, code: String): VerifyChallengeResponse =
        json.decodeFromString(
            post("consumers/challenges/$challengeId/verify", buildJsonObject { put("code", code) }.toString()),
        )

    /**
     * execute blocks the thread, so the call runs on the IO dispatcher.
     */
    private suspend fun post(path: String, body: String): String = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url(config.baseUrl + path)
            .header("Authorization", config.publicKey)
            .post(body.toRequestBody("application/json".toMediaType()))
            .build()
        // Only an IOException becomes status 0; any other exception from the call propagates
        // unchanged.
        val response = try {
            client.newCall(request).execute()
        } catch (e: java.io.IOException) {
            throw ApiException(0, null)
        }
        response.use {
            // A missing body reads as an empty string, and use closes the response on every path.
            val text = it.body?.string().orEmpty()
            if (!it.isSuccessful) {
                // The error body is parsed on a best-effort basis; when it is empty or not a valid
                // ErrorResponse, error is null.
                throw ApiException(it.code, runCatching { json.decodeFromString<ErrorResponse>(text) }.getOrNull())
            }
            text
        }
    }
}
