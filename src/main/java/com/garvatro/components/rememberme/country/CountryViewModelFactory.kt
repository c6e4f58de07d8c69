/*
 * Builds the country picker's view model from dependencies taken from the DI component, so a
 * ViewModelProvider can create it with its styles, mappers, RTL flag and supported country list.
 */
package com.garvatro.components.rememberme.country

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvatro.components.rememberme.di.DiComponent
import com.garvatro.components.rememberme.utils.Constants
import com.garvatro.components.ui.country.CountryPickerViewModel

internal class CountryViewModelFactory(
    private val di: DiComponent
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches a request for any supertype of CountryPickerViewModel. The
        // cast to T is unchecked, which is why the warning is suppressed above.
        if (modelClass.isAssignableFrom(CountryPickerViewModel::class.java)) {
            return CountryPickerViewModel(
                inputFieldStateMapper = di.inputFieldStateMapper(),
                inputFieldStyleMapper = di.inputFieldStyleMapper(),
                textLabelViewStyleMapper = di.textLabelViewStyleMapper(),
                textLabelStateMapper = di.textLabelStateMapper(),
                style = di.countryPickerStyleUtils().style(),
                isRTL = di.isRTL(),
                supportedCountries = Constants.SUPPORTED_COUNTRIES,
            ) as T
        }
        // Any other requested class fails here instead of returning null.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
