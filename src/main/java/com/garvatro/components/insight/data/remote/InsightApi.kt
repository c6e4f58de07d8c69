/*
 * Declares a suspending call that posts an event batch as JSON to /v1/insights and reads back only
 * the status and headers, since the body type is Unit.
 */
package com.garvatro.components.insight.data.remote

import com.garvatro.components.insight.data.dto.Events
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface InsightApi {
    /**
     * Callers must name publicKey and body; the other three headers fall back to their defaults.
     */
    @POST("/v1/insights")
    suspend fun sendLogBatch(
        @Header("Content-Type") contentType: String = "application/json",
        @Header("Authorization") publicKey: String,
        @Header("Cko-Service-Name") ckoServiceName: String = "CheckoutAndroidComponents",
        @Header("Cko-Service-Version") ckoServiceVersion: String = "1.8.0",
        @Body body: Events
    ): Response<Unit>
}
