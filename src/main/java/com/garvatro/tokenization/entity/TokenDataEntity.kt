package com.garvatro.tokenization.entity

import com.squareup.moshi.JsonClass

/** The `token_data` of a security-code token request: the code alone, without the card it belongs to. */
@JsonClass(generateAdapter = true)
internal data class TokenDataEntity(
    val cvv: String = "",
)
