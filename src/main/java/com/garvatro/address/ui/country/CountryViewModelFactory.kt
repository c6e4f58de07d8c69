/*
 * Creates the shared CountryPickerViewModel for the address flow, with fresh mappers and the
 * layout direction from the address graph and the style passed in.
 */
package com.garvatro.address.ui.country

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvatro.address.di.AddressDIComponent
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.ui.country.CountryPickerViewModel
import com.garvatro.components.ui.utils.CountryPickerStyle

/**
 * Builds the country picker view model of the address flow, with the mappers and layout direction
 * of the address graph; every country is offered.
 */
internal class CountryViewModelFactory(
    private val diComponent: AddressDIComponent,
    private val style: CountryPickerStyle,
) : ViewModelProvider.Factory {
    /**
     * Only CountryPickerViewModel or one of its supertypes can be made; any other class throws, so
     * this factory must only be used to ask for that model.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CountryPickerViewModel::class.java)) {
            // Country.entries offers every country in enum order, so the address picker leaves
            // none out.
            return CountryPickerViewModel(
                inputFieldStateMapper = diComponent.inputFieldStateMapper(),
                inputFieldStyleMapper = diComponent.inputFieldStyleMapper(),
                textLabelViewStyleMapper = diComponent.textLabelViewStyleMapper(),
                textLabelStateMapper = diComponent.textLabelStateMapper(),
                style = style,
                isRTL = diComponent.isRTL(),
                supportedCountries = Country.entries,
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
