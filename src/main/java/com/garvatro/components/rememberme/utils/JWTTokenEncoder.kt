/*
 * Serialises a fixed header and the given payload to JSON. Each is encoded as URL-safe Base64
 * without padding or line breaks, and the two are joined with dots, leaving the signature part
 * empty.
 */
package com.garvatro.components.rememberme.utils

import android.util.Base64
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Builds the shopper's customer token for saving a card: an unsigned JWT (alg "none") whose
 * payload carries the contact details the remember-me account is opened with.
 */
class JWTTokenEncoder {

    @Serializable
    data class Header(val alg: String = "none", val typ: String = "JWT")

    @Serializable
    data class Payload(
        val email: String,
        @SerialName("phone_number") val phoneNumber: String? = null,
        @SerialName("phone_country_code") val phoneCountryCode: String? = null,
    )

    /**
     * encodeDefaults is what puts alg and typ into the header: both are default values, and
     * without it Header() would encode as {}. It also makes unset phone fields appear in the
     * payload as null.
     */
    private val json = Json { encodeDefaults = true }

    /**
     * The trailing dot gives an empty third part, so the token still splits into three parts for
     * JWTDecoder.
     */
    fun encode(payload: Payload): String =
        encodePart(json.encodeToString(Header.serializer(), Header())) + "." +
            encodePart(json.encodeToString(Payload.serializer(), payload)) + "."

    /**
     * toByteArray uses UTF-8, so non-ASCII contact details keep their characters.
     */
    private fun encodePart(json: String): String =
        Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
