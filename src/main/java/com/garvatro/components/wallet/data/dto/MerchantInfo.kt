/*
 * Carries the merchant name as a single-field JSON object via Moshi.
 */
package com.garvatro.components.wallet.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class MerchantInfo(
    val merchantName: String,
)
