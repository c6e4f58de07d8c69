/*
 * Holds the billing address detail level, serialized through a Moshi-generated JSON adapter.
 */
package com.garvatro.components.wallet.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class BillingAddressParameters(
    val format: Format,
)
