/*
 * Pairs an address field with the state and style the form renders it with; the view model keys
 * these rows by field name.
 */
package com.garvatro.address.model

import com.garvatro.components.interfaces.model.AddressField
import com.garvatro.components.ui.model.state.InputComponentState
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle

/**
 * One row of the address form: the field it edits, its changing state and its style. The phone
 * row also carries the dialing-code selector beside the number.
 */
sealed class AddressFieldItem {
    abstract val field: AddressField
    abstract val state: InputComponentState
    abstract val style: InputComponentViewStyle

    data class Default(
        override val field: AddressField,
        override val state: InputComponentState,
        override val style: InputComponentViewStyle,
    ) : AddressFieldItem()

    /**
     * Besides the number field, holds the state and style of the dialing-code selector shown next
     * to it.
     */
    data class Phone(
        override val field: AddressField,
        override val state: InputComponentState,
        override val style: InputComponentViewStyle,
        val countryState: InputComponentState,
        val countryStyle: InputComponentViewStyle,
    ) : AddressFieldItem()
}
