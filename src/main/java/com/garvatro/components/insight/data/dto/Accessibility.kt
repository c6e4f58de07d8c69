/*
 * Moshi DTO that serializes whether large text is on, under the JSON key large_text.
 */
package com.garvatro.components.insight.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Accessibility(
    @Json(name = "large_text") val largeText: Boolean
)
