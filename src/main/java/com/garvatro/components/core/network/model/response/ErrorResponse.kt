/*
 * Moshi-mapped error body whose snake_case JSON keys all bind to nullable fields, so missing keys
 * simply read as null.
 */
package com.garvatro.components.core.network.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ErrorResponse(
    @Json(name = "request_id")
    val requestId: String?,
    @Json(name = "error_type")
    val errorType: String?,
    @Json(name = "error_codes")
    val errorCodes: List<String>?
)
