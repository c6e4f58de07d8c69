/*
 * Waits 300 ms, then runs the view model's account-availability use case for the given phone
 * number.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.savecard.SaveCardViewModel
import kotlinx.coroutines.delay

internal class DelayedPhoneNumberAction(
    private val model: SaveCardViewModel,
    private val phoneNumber: String
) {
    private companion object {
        const val DELAY_MS = 300L
    }

    suspend operator fun invoke() {
        // Cancelling during the wait skips the lookup.
        delay(timeMillis = DELAY_MS)
        model.accountAvailableUseCase.execute(phoneNumber)
    }
}
