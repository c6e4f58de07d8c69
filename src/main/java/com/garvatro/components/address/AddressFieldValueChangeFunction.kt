/*
 * Forwards a field edit, given as its list position and new text, to the edit view model's
 * onFieldValueChange.
 */
package com.garvatro.components.address

import com.garvatro.address.ui.edit.AddressEditViewModel

class AddressFieldValueChangeFunction(private val model: AddressEditViewModel) :
    Function2<Int, String, Unit> {
    override fun invoke(
        position: Int,
        value: String,
    ) {
        model.onFieldValueChange(position, value)
    }
}
