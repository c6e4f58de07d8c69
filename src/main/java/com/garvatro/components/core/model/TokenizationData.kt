/*
 * Holds the single required token string from tokenizationData.
 */
package com.garvatro.components.core.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class TokenizationData(
    val token: String,
)
