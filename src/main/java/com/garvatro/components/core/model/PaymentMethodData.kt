/*
 * Wraps the tokenizationData object that sits inside paymentMethodData.
 */
package com.garvatro.components.core.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class PaymentMethodData(
    val tokenizationData: TokenizationData,
)
