/*
 * Zero-argument callable that forwards each invocation to the view model's phone edit click
 * handler.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.savecard.SaveCardViewModel

internal class SaveCardPhoneEditFunction(
    private val model: SaveCardViewModel
) : Function0<Unit> {
    override fun invoke() {
        model.onPhoneEditClick()
    }
}
