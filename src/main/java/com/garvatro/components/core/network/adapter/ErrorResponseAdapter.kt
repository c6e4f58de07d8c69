/*
 * Converts ErrorResponse to and from a JSON object read as a map, using the snake_case keys
 * request_id, error_type and error_codes.
 */
package com.garvatro.components.core.network.adapter

import com.garvatro.components.core.network.model.response.ErrorResponse
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class ErrorResponseAdapter {
    @FromJson
    fun fromJson(json: Map<String, Any>): ErrorResponse {
        // Missing or non-string values become null instead of failing.
        val requestId = json["request_id"] as? String
        val errorType = json["error_type"] as? String
        // Non-string list elements are dropped, so ["A", 1] gives ["A"].
        val errorCodes = (json["error_codes"] as? List<*>)?.mapNotNull { it as? String }
        return ErrorResponse(requestId, errorType, errorCodes)
    }

    @ToJson
    fun toJson(errorResponse: ErrorResponse): Map<String, Any?> = mapOf(
        "request_id" to errorResponse.requestId,
        "error_type" to errorResponse.errorType,
        "error_codes" to errorResponse.errorCodes,
    )
}
