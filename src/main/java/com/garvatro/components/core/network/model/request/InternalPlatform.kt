/*
 * Request model naming a platform and its version, both required strings.
 */
package com.garvatro.components.core.network.model.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class InternalPlatform(val name: String, val version: String)
