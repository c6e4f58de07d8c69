/*
 * Zero-argument callable that forwards each invocation to the view model's email edit click
 * handler.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.savecard.SaveCardViewModel

internal class SaveCardEmailEditFunction(
    private val model: SaveCardViewModel
) : Function0<Unit> {
    override fun invoke() {
        model.onEmailEditClick()
    }
}
