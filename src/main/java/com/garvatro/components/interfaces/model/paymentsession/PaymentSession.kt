/*
 * Holds a payment session decoded with Moshi, whose @Json annotations map snake_case keys such as
 * payment_methods onto camelCase properties.
 */
package com.garvatro.components.interfaces.model.paymentsession

import com.squareup.moshi.Json

/**
 * Only featureFlags, risk and links have nullable types.
 */
data class PaymentSession(
    val id: String,
    @Json(name = "entity_id")
    val entityId: String,
    @Json(name = "processing_channel_id")
    val processingChannelId: String,
    val amount: Int,
    val locale: String,
    val currency: String,
    @Json(name = "payment_methods")
    val paymentMethods: List<PaymentMethod>,
    @Json(name = "feature_flags")
    val featureFlags: List<String>?,
    val risk: Risk?,
    val links: Links?
)
