/*
 * Tracks whether the authentication flow shows the challenge entry view or the OTP view, in a
 * state flow seeded with the stored email. On construction it subscribes to the challenge
 * repository, and each new non-null challenge switches the view to OTP. goToChallengeView does the
 * reverse: it sets the view back to challenge and clears the repository's challenge and hint type.
 */
package com.garvatro.components.kmp.rememberme.view.authentication

import androidx.lifecycle.viewModelScope
import com.garvatro.components.kmp.rememberme.data.repositories.AuthInfoRepository
import com.garvatro.components.kmp.rememberme.data.repositories.ChallengeRepository
import com.garvatro.components.kmp.rememberme.interfaces.RememberMeViewModel
import com.garvatro.components.kmp.rememberme.model.AuthenticationViewState
import com.garvatro.components.kmp.rememberme.model.AuthenticationViewType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

internal class AuthenticationViewModel(
    private val challengeRepository: ChallengeRepository,
    authInfoRepository: AuthInfoRepository,
) :
    RememberMeViewModel<AuthenticationViewState>() {
    /**
     * The email is read once from the repository's current value, and nothing in this class
     * updates it afterwards.
     */
    override val _state: MutableStateFlow<AuthenticationViewState> =
        MutableStateFlow(
            AuthenticationViewState(
                email = authInfoRepository.email.value,
                viewType = AuthenticationViewType.CHALLENGE,
            ),
        )

    init {
        observeChallenge()
    }

    /**
     * The collection runs in viewModelScope, so it stops when the view model is cleared. Nulls are
     * removed before the distinct check, so a challenge equal to the last non-null one does not
     * switch to OTP again, even after a reset.
     */
    private fun observeChallenge(): Job {
        return challengeRepository.challenge
            .filterNotNull()
            .distinctUntilChanged()
            .onEach {
                _state.update {
                    it.copy(
                        viewType = AuthenticationViewType.OTP,
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    internal fun goToChallengeView() {
        _state.update {
            _state.value.copy(
                viewType = AuthenticationViewType.CHALLENGE,
            )
        }

        // The null written here is dropped by filterNotNull in observeChallenge, so clearing the
        // challenge does not flip the view back to OTP.
        challengeRepository.updateChallenge(null)
        challengeRepository.updateHintType(null)
    }
}
