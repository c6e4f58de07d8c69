package com.garvatro.components.insight.data.dto

import com.squareup.moshi.Json

/**
 * One logged event.
 */
data class EventData(
    val type: String,
    val level: String,
    val message: String,
    val timestamp: String,
    @Json(name = "mobile_session_id") val mobileSessionId: String,
    @Json(name = "payment_session_id") val paymentSessionId: String,
    @Json(name = "service_name") val serviceName: String,
    @Json(name = "service_version") val serviceVersion: String,
    val platform: String,
    @Json(name = "device_model") val deviceModel: String,
    @Json(name = "os_version") val osVersion: String,
    val locale: String,
    val accessibility: Accessibility,
    val error: ErrorDetails? = null,
)
