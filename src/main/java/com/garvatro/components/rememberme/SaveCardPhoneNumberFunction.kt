/*
 * Callable that passes each phone number it receives unchanged to the view model's phone number
 * change handler.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.savecard.SaveCardViewModel

internal class SaveCardPhoneNumberFunction(
    private val model: SaveCardViewModel
) : Function1<String, Unit> {
    override fun invoke(phoneNumber: String) {
        model.onPhoneNumberChange(phoneNumber)
    }
}
