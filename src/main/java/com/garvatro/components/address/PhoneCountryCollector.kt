/*
 * Listens for selected-country changes and writes a formatted country label into the phone field's
 * country input, using the view model's layout direction when building the text.
 */
package com.garvatro.components.address

import com.garvatro.address.model.AddressFieldItem
import com.garvatro.address.ui.edit.AddressEditViewModel
import com.garvatro.components.interfaces.model.AddressField
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.ui.utils.extensions.Utils
import kotlinx.coroutines.flow.FlowCollector

internal class PhoneCountryCollector(private val viewModel: AddressEditViewModel) : FlowCollector<Country> {
    /**
     * If the map has no phone entry or it is not a Phone item, the safe cast yields null and the
     * emission changes nothing.
     */
    override suspend fun emit(value: Country) {
        (viewModel.addressFieldMap[AddressField.Companion.Name.Phone] as? AddressFieldItem.Phone)
            ?.countryState
            ?.inputFieldState
            ?.text
            ?.value = Utils.buildPhoneCountryText(value, viewModel.layoutDirection)
    }
}
