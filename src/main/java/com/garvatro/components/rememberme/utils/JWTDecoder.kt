/*
 * Splits the token on dots and decodes the middle part as URL-safe Base64 without padding or line
 * breaks. It then parses that part as JSON and returns the text of its sub claim. runCatching
 * turns every failure into a failed Result instead of a throw: a wrong part count, bad Base64, bad
 * JSON or a missing claim.
 */
package com.garvatro.components.rememberme.utils

import android.util.Base64
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Reads the consumer id (the "sub" claim) from a consumer token; the signature is the consumer
 * service's to check. Fails for a token that is not a JWT or has no subject.
 */
class JWTDecoder {
    fun decode(token: String): Result<String> = runCatching {
        val parts = token.split('.')
        // Exactly three parts are required, and the unsigned tokens JWTTokenEncoder builds pass
        // this check: "h.p." splits into h, p and an empty part.
        require(parts.size == 3) { "Not a JWT" }
        val payload = String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))
        Json.parseToJsonElement(payload).jsonObject["sub"]?.jsonPrimitive?.content
            ?: throw IllegalArgumentException("The token names no consumer")
    }
}
