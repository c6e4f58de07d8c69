/*
 * Holds and drives the state of a one-time-code entry screen. onTextFieldChange writes single
 * digits into the state. Once every field is filled, onPrimaryClick sends the joined digits to the
 * challenge repository. When verification succeeds, the token goes to the config callback; when it
 * fails, the digits are cleared and the error and remaining attempts are shown. onResend only
 * works after the countdown job, which lowers the same state once a second, has reached zero.
 */
package com.garvatro.components.kmp.rememberme.view.otp

import androidx.lifecycle.viewModelScope
import com.garvatro.components.kmp.rememberme.data.repositories.ChallengeRepository
import com.garvatro.components.kmp.rememberme.interfaces.RememberMeViewModel
import com.garvatro.components.kmp.rememberme.shared.model.RememberMeConfig
import com.garvatro.components.kmp.rememberme.utils.ErrorCode
import com.garvatro.components.kmp.rememberme.utils.RememberMeError
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * One slot per entry field, where null means empty. resendCountdown starts at the full wait, so
 * resend stays blocked until the countdown job brings it to zero.
 */
internal data class OTPViewState(
    val digits: List<Int?> = List(OTPViewModel.CODE_LENGTH) { null },
    val remainingAttempts: Int? = null,
    val error: ErrorCode? = null,
    val isLoading: Boolean = false,
    val resendCountdown: Int = OTPViewModel.RESEND_SECONDS,
) {
    // True only when no slot is null; for example, [1, 2, 3, 4, 5, null] is not complete.
    val isComplete: Boolean get() = digits.all { it != null }
}

/**
 * The code entry: one digit a field; a complete code is verified and its token handed to the
 * host. A new code can be asked for once the countdown has run out.
 */
internal class OTPViewModel(
    private val challengeRepository: ChallengeRepository,
    private val config: RememberMeConfig,
) : RememberMeViewModel<OTPViewState>() {
    /**
     * Remaining attempts come from whatever challenge the repository holds when the view model is
     * created, or null if it holds none.
     */
    override val _state = MutableStateFlow(
        OTPViewState(remainingAttempts = challengeRepository.challenge.value?.remainingAttempts),
    )
    /**
     * Kept so that starting a new countdown cancels the running one; otherwise two jobs would
     * lower the same field.
     */
    private var countdown: Job? = null

    init {
        // The countdown runs from creation, so resend becomes possible RESEND_SECONDS seconds
        // after the view model exists.
        startCountdown()
    }

    /**
     * Takes the last digit typed into field index; false (and no change) for anything else.
     * Clearing a field is accepted.
     */
    fun onTextFieldChange(index: Int, text: String): Boolean {
        // Only the last character counts, so "12" in one field stores 2. Empty text gives null,
        // which clears the slot.
        val digit = text.lastOrNull()
        if (index !in 0 until CODE_LENGTH || (digit != null && !digit.isDigit())) return false
        // Any accepted edit also hides the error shown for a previous attempt.
        _state.update { state ->
            state.copy(digits = state.digits.toMutableList().also { it[index] = digit?.digitToInt() }, error = null)
        }
        return true
    }

    fun onPrimaryClick() {
        // The digits sent are read from this snapshot, taken before the loading flag is set.
        val state = _state.value
        // Repeated taps while a verification is running are ignored.
        if (!state.isComplete || state.isLoading) return
        _state.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            // The digits are joined with no separator, so [1, 2, 3, 4, 5, 6] is sent as "123456".
            challengeRepository.verify(state.digits.joinToString("")).fold(
                onSuccess = { token ->
                    _state.update { it.copy(isLoading = false) }
                    config.onTokenReceived(token)
                },
                onFailure = { e ->
                    _state.update {
                        // A failure that is not a RememberMeError is shown as NETWORK_ERROR.
                        // Remaining attempts are read again from the repository after the call.
                        it.copy(
                            isLoading = false,
                            digits = List(CODE_LENGTH) { null },
                            error = (e as? RememberMeError)?.code ?: ErrorCode.NETWORK_ERROR,
                            remainingAttempts = challengeRepository.challenge.value?.remainingAttempts,
                        )
                    }
                },
            )
        }
    }

    fun onResend() {
        if (_state.value.resendCountdown > 0) return
        viewModelScope.launch {
            challengeRepository.resend().onSuccess { challenge ->
                _state.value = OTPViewState(remainingAttempts = challenge.remainingAttempts)
                startCountdown()
            }
        }
    }

    private fun startCountdown() {
        countdown?.cancel()
        countdown = viewModelScope.launch {
            // Reads the live value on each pass and stops at zero; from 59 this takes 59
            // one-second steps.
            while (_state.value.resendCountdown > 0) {
                delay(1_000)
                _state.update { it.copy(resendCountdown = it.resendCountdown - 1) }
            }
        }
    }

    companion object {
        const val CODE_LENGTH = 6
        const val RESEND_SECONDS = 59
    }
}
