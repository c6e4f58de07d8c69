/*
 * Pairs a gateway name with its merchant ID for Moshi JSON serialization.
 */
package com.garvatro.components.wallet.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class GatewayInformation(
    val gateway: String,
    val gatewayMerchantId: String,
)
