/*
 * Describes one allowed card payment method: its type, tokenization settings and card parameters,
 * serialized by Moshi.
 */
package com.garvatro.components.wallet.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class CardPaymentMethod(
    val type: String,
    val tokenizationSpecification: TokenizationSpecification,
    val parameters: CardParameters,
)
