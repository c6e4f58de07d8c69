package com.garvatro.components.wallet.data.dto

import com.squareup.moshi.JsonClass

/**
 * How the wallet tokenises the card: for the gateway named in parameters.
 */
@JsonClass(generateAdapter = true)
internal data class TokenizationSpecification(
    val type: String,
    val parameters: GatewayInformation,
)
