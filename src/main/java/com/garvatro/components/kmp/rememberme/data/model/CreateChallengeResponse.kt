package com.garvatro.components.kmp.rememberme.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A code sent on one channel: the challenge id to verify against, how many wrong codes it still
 * takes and how long (seconds) the code lasts.
 */
@Serializable
data class CreateChallengeResponse(
    val id: String,
    val type: String,
    @SerialName("remaining_attempts") val remainingAttempts: Int,
    @SerialName("expires_in") val expiresIn: Int,
)

/**
 * The consumer found for an email: the lookup id the challenges are created for and the masked
 * channels the code can go to.
 */
@Serializable
data class LookupResponse(
    val id: String,
    val hints: List<HintResponse>,
)

@Serializable
data class HintResponse(val type: String, val value: String)

/**
 * A verified code: the consumer's token.
 */
@Serializable
data class VerifyChallengeResponse(val token: String)

/**
 * The service's refusal: error_codes name the reason (otp_invalid, otp_expired, ...).
 */
@Serializable
data class ErrorResponse(
    @SerialName("error_type") val errorType: String? = null,
    @SerialName("error_codes") val errorCodes: List<String> = emptyList(),
    @SerialName("remaining_attempts") val remainingAttempts: Int? = null,
)
