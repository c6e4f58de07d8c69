/*
 * Request overrides with a required amount; currency defaults to null when omitted.
 */
package com.garvatro.components.core.network.model.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ConfigurationOverrides(
    val amount: Int,
    val currency: String? = null,
)
