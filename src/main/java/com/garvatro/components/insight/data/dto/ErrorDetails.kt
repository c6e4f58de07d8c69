/*
 * Moshi DTO for an error's name, message and optional stack, using property names as JSON keys.
 */
package com.garvatro.components.insight.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorDetails(val name: String,
                   val message: String,
                   val stack: String?)
