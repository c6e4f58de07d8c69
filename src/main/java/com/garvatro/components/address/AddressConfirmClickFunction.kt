/*
 * Adapts the edit view model's confirm handler into a plain no-argument callback.
 */
package com.garvatro.components.address

import com.garvatro.address.ui.edit.AddressEditViewModel

class AddressConfirmClickFunction(private val model: AddressEditViewModel) : () -> Unit {
    override fun invoke() {
        model.onConfirmButtonClick()
    }
}
