/*
 * Both payment use cases pass their gateway responses through bodyOrThrow and wrap IOExceptions in
 * the status-less form.
 */
package com.garvatro.components.core.usecase

import com.garvatro.components.core.network.model.response.ErrorResponse
import com.squareup.moshi.JsonAdapter
import retrofit2.Response

/**
 * A gateway call that failed: httpStatus is null when no answer came; errorResponse is the
 * parsed error body, when it had one.
 */
internal class GatewayRequestException(
    val httpStatus: Int?,
    val errorResponse: ErrorResponse?,
    cause: Throwable? = null,
) : Exception("Gateway request failed" + (httpStatus?.let { " with HTTP $it" } ?: ""), cause)

internal fun <T> Response<T>.bodyOrThrow(errorAdapter: JsonAdapter<ErrorResponse>): T {
    val body = body()
    // A success code with a null body also throws, carrying that code.
    if (isSuccessful && body != null) return body
    // A missing, unreadable or malformed error body leaves errorResponse null rather than hiding
    // the status code.
    val error = runCatching { errorBody()?.string()?.let(errorAdapter::fromJson) }.getOrNull()
    throw GatewayRequestException(code(), error)
}
