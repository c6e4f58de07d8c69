/*
 * Holds one device session id, serialized by Moshi as device_session_id.
 */
package com.garvatro.components.core.network.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Risk(
    @Json(name = "device_session_id") val deviceSessionId: String
)
