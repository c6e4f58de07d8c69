/*
 * Request body carrying a card's bin as one JSON string field.
 */
package com.garvatro.components.core.network.model.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class CardMetadata(val bin: String)
