package com.garvatro.components.wallet.data.dto

import com.squareup.moshi.JsonClass

/**
 * The total the wallet sheet shows; the keys are the wallet's camelCase ones.
 */
@JsonClass(generateAdapter = true)
internal data class TransactionInfo(
    val totalPriceStatus: String,
    val totalPrice: String,
    val countryCode: String,
    val currencyCode: String,
)
