/*
 * Posts a batch of events for a public key and returns the raw response.
 */
package com.garvatro.components.insight.domain.repository

import com.garvatro.components.insight.data.dto.Events
import retrofit2.Response

interface InsightRepository {
    suspend fun sendLogBatch(publicKey: String, body: Events): Response<Unit>
}
