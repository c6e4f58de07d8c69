/*
 * Implements the repository contract by passing the public key and event batch straight to
 * InsightApi.
 */
package com.garvatro.components.insight.data.repository

import com.garvatro.components.insight.data.dto.Events
import com.garvatro.components.insight.data.remote.InsightApi
import com.garvatro.components.insight.domain.repository.InsightRepository
import javax.inject.Inject
import retrofit2.Response

class InsightRepositoryImpl @Inject constructor(
    private val api: InsightApi
) : InsightRepository {
    override suspend fun sendLogBatch(publicKey: String, body: Events): Response<Unit> {
        // Named arguments skip the header parameters, so calls made through this class always send
        // the default header values.
        return api.sendLogBatch(publicKey = publicKey, body = body)
    }
}
