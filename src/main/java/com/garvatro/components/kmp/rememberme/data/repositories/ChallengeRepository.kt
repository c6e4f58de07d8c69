/*
 * Holds the open challenge and its channel as StateFlows, and keeps lastHint privately for resend.
 * createChallenge must succeed before resend or verify can work, because resend needs lastHint and
 * verify needs an open challenge.
 */
package com.garvatro.components.kmp.rememberme.data.repositories

import com.garvatro.components.kmp.rememberme.data.RememberMeApi
import com.garvatro.components.kmp.rememberme.data.model.CreateChallengeResponse
import com.garvatro.components.kmp.rememberme.shared.model.Hint
import com.garvatro.components.kmp.rememberme.shared.model.HintType
import com.garvatro.components.kmp.rememberme.utils.ErrorCode
import com.garvatro.components.kmp.rememberme.utils.RememberMeError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The code on its way: the open challenge and the channel it went to.
 */
internal class ChallengeRepository(private val api: RememberMeApi) {
    private val _challenge = MutableStateFlow<CreateChallengeResponse?>(null)
    private val _hintType = MutableStateFlow<HintType?>(null)
    /**
     * This is not a flow. It is set only after a successful createChallenge and is read only by
     * resend.
     */
    private var lastHint: Hint? = null

    val challenge: StateFlow<CreateChallengeResponse?> = _challenge.asStateFlow()
    val hintType: StateFlow<HintType?> = _hintType.asStateFlow()

    fun updateChallenge(challenge: CreateChallengeResponse?) {
        _challenge.value = challenge
    }

    fun updateHintType(hintType: HintType?) {
        _hintType.value = hintType
    }

    /**
     * Sends a code on the hint's channel; the new challenge replaces any open one.
     */
    suspend fun createChallenge(hint: Hint): Result<CreateChallengeResponse> =
        runCatching { api.createChallenge(hint.id, hint.type.value) }
            .onSuccess {
                // State changes only on success, so a failed request keeps the earlier challenge
                // and channel.
                lastHint = hint
                updateHintType(hint.type)
                updateChallenge(it)
            }
            .recoverCatching { throw RememberMeError(ErrorCode.CHALLENGE_FAILED) }

    /**
     * Sends a new code on the channel of the last one.
     */
    suspend fun resend(): Result<CreateChallengeResponse> =
        lastHint?.let { createChallenge(it) } ?: Result.failure(RememberMeError(ErrorCode.CHALLENGE_FAILED))

    /**
     * The consumer token for a right code. A wrong code fails with CODE_INVALID and leaves the
     * challenge with the attempts it has left; an expired code, or one with no attempts left, with
     * CODE_EXPIRED.
     */
    suspend fun verify(code: String): Result<String> {
        // With no open challenge there is nothing to verify, and this is reported as CODE_EXPIRED.
        val open = challenge.value ?: return Result.failure(RememberMeError(ErrorCode.CODE_EXPIRED))
        // A successful verify leaves the challenge in place.
        return runCatching { api.verifyChallenge(open.id, code).token }.recoverCatching { e ->
            val error = (e as? RememberMeApi.ApiException)?.error
            throw when {
                // Exceptions other than ApiException, such as a body that fails to decode, also
                // count as network errors.
                e !is RememberMeApi.ApiException || e.status == 0 -> RememberMeError(ErrorCode.NETWORK_ERROR)
                "otp_invalid" in error?.errorCodes.orEmpty() -> {
                    // Uses the service's remaining count when given; otherwise it subtracts one,
                    // so 3 remaining becomes 2.
                    updateChallenge(open.copy(remainingAttempts = error?.remainingAttempts ?: (open.remainingAttempts - 1)))
                    RememberMeError(ErrorCode.CODE_INVALID)
                }
                else -> RememberMeError(ErrorCode.CODE_EXPIRED)
            }
        }
    }
}
