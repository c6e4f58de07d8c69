package com.garvatro.tokenization.model

/** A card token and what the gateway tells about the card behind it; [token] stands for the card in a charge. */
data class TokenDetails(
    val type: String,
    val token: String,
    val expiresOn: String,
    val expiryMonth: Int,
    val expiryYear: Int,
    val scheme: String?,
    val last4: String,
    val bin: String,
    val name: String?,
)
