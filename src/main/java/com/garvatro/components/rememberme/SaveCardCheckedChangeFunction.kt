/*
 * Wraps the save-card view model as a Boolean callback, forwarding each checked-state change to
 * its handler.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.savecard.SaveCardViewModel

internal class SaveCardCheckedChangeFunction(private val model: SaveCardViewModel) : Function1<Boolean, Unit> {
    override fun invoke(isChecked: Boolean) {
        this.model.onCheckedChange(isChecked)
    }
}
