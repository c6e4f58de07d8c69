/*
 * Pairs a challenge URL with a callback that receives the result and an optional string.
 */
package com.garvatro.components.core.threedsecure.model

internal data class ThreeDSRequest(
    val challengeUrl: String,
    val resultHandler: (ThreeDSResult, String?) -> Unit,
)
