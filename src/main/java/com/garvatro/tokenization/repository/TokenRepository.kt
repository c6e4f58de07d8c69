/*
 * Turns a CardTokenRequest into the gateway's JSON and posts it on the IO dispatcher to the tokens
 * path of the environment's host, with the public key as bearer. The reply is then mapped to
 * TokenDetails. Every failure, whether from the network, an error status or a malformed reply, is
 * returned inside the Result rather than thrown.
 */
package com.garvatro.tokenization.repository

import com.garvatro.base.model.Environment
import com.garvatro.base.network.GatewaySetting
import com.garvatro.tokenization.model.CardTokenRequest
import com.garvatro.tokenization.model.TokenDetails
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** Exchanges card details for a card token at the token endpoint of the key's environment. */
class TokenRepository(private val publicKey: String, private val environment: Environment) {

    /** The token, or a failure whose message tells the shopper what the gateway refused. */
    suspend fun sendCardTokenRequest(request: CardTokenRequest): Result<TokenDetails> = withContext(Dispatchers.IO) {
        runCatching {
            val httpRequest = Request.Builder()
                .url(GatewaySetting.baseUrl(environment.url) + TOKENS)
                .header("Authorization", "Bearer $publicKey")
                .post(request.toJson().toString().toRequestBody(JSON))
                .build()
            client.newCall(httpRequest).execute().use { response ->
                val text = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    val json = runCatching { JSONObject(text) }.getOrDefault(JSONObject())
                    val codes = json.optJSONArray("error_codes")
                    // The error codes are joined with ", ", so ["a", "b"] gives the message "a,
                    // b". With no codes the message falls back to error_type, then to the status,
                    // such as "HTTP 422".
                    val reasons = codes?.let { (0 until it.length()).map(it::getString) }.orEmpty()
                    throw IOException(reasons.ifEmpty { listOf(json.optString("error_type", "HTTP ${response.code}")) }
                        .joinToString(", "))
                }
                // A successful reply that is not JSON or lacks a required key throws JSONException
                // here, and runCatching turns that into a failure.
                JSONObject(text).toTokenDetails()
            }
        }
    }

    private fun CardTokenRequest.toJson(): JSONObject {
        val json = JSONObject()
            .put("type", "card")
            .put("number", number)
            .put("expiry_month", expiryMonth)
            .put("expiry_year", expiryYear)
            .put("cvv", cvv)
        // A name made only of spaces is left out, just like a null name.
        name?.takeIf { it.isNotBlank() }?.let { json.put("name", it) }
        billingAddress?.let { address ->
            val addressJson = JSONObject()
            address.addressLineOne.takeIf { it.isNotBlank() }?.let { addressJson.put("address_line1", it) }
            address.addressLineTwo.takeIf { it.isNotBlank() }?.let { addressJson.put("address_line2", it) }
            address.country.takeIf { it.isNotBlank() }?.let { addressJson.put("country", it) }
            // An address whose parts are all blank adds no billing_address key, rather than an
            // empty object.
            if (addressJson.length() > 0) json.put("billing_address", addressJson)
        }
        return json
    }

    /**
     * The get calls throw on a missing key, which makes type, token, expiry month and year, last4
     * and bin required. optString gives "" for a missing scheme or name, and ifEmpty turns that
     * into null.
     */
    private fun JSONObject.toTokenDetails() = TokenDetails(
        type = getString("type"),
        token = getString("token"),
        expiresOn = optString("expires_on"),
        expiryMonth = getInt("expiry_month"),
        expiryYear = getInt("expiry_year"),
        scheme = optString("scheme").ifEmpty { null },
        last4 = getString("last4"),
        bin = getString("bin"),
        name = optString("name").ifEmpty { null },
    )

    private companion object {
        const val TOKENS = "tokens"
        val JSON = "application/json".toMediaType()
        // Shared by every repository, so connections are pooled across instances.
        val client = OkHttpClient()
    }
}
