/*
 * A thin ViewModel that forwards form edits to the shared repository, which owns all form state.
 * Only phone edits do more: each one restarts the account lookup job, so a lookup only ever runs
 * for the latest number.
 */
package com.garvatro.components.rememberme.savecard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvatro.components.interfaces.usecase.SuspendUseCase
import com.garvatro.components.rememberme.DelayedPhoneNumberAction
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The save-card view's actions. A phone number being typed is looked up (accountAvailableUseCase) once
 * typing pauses.
 */
internal class SaveCardViewModel(
    private val repository: SaveCardViewStateRepository,
    val accountAvailableUseCase: SuspendUseCase<String, *>,
) : ViewModel() {
    val state = repository.state
    /**
     * The one pending lookup. It is replaced on every phone edit.
     */
    private var lookup: Job? = null

    fun onCheckedChange(isChecked: Boolean) = repository.onCheckedChange(isChecked)

    fun onEmailChange(email: String) = repository.onEmailChange(email)

    fun onEmailEditClick() = repository.onEmailEditClick()

    fun onPhoneEditClick() = repository.onPhoneEditClick()

    fun onPhoneNumberChange(phoneNumber: String) {
        repository.onPhoneNumberChange(phoneNumber)
        // Cancelling first stops lookups for earlier numbers. After typing "7" then "77", only the
        // "77" lookup can run.
        lookup?.cancel()
        // This is read after the update, so it uses the digit-filtered number. A country code of
        // "44" and digits "7700" give "447700", and with no country the code is "".
        val number = repository.state.value.let { (it.country?.dialingCode ?: "") + it.phoneNumber }
        lookup = viewModelScope.launch { DelayedPhoneNumberAction(this@SaveCardViewModel, number)() }
    }
}
