/*
 * Carries price status, price, country and currency codes, all as strings, with @Json mapping
 * snake_case keys such as total_price onto camelCase properties.
 */
package com.garvatro.components.interfaces.model.paymentsession

import com.squareup.moshi.Json

data class TransactionInfo(
    @Json(name = "total_price_status")
    val totalPriceStatus: String,
    @Json(name = "total_price")
    val totalPrice: String,
    @Json(name = "country_code")
    val countryCode: String,
    @Json(name = "currency_code")
    val currencyCode: String
)
