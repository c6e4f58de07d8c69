package com.garvatro.components.ui.country

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.ui.model.CountryPickerType
import com.garvatro.components.ui.picker.PickerBottomSheetScreen
import com.garvatro.components.ui.utils.constants.Fixtures

/**
 * Composable function for the Country Picker Bottom Sheet Screen.
 *
 * @param viewModel The view model for the country picker.
 * @param navController The navigation controller.
 * @param type The type of the country picker.
 * @param country The selected country.
 * @param onCountrySelected The callback function for when a country is selected.
 */
@Composable
internal fun CountryPickerBottomSheetScreen(
    viewModel: CountryPickerViewModel,
    navController: NavController,
    type: CountryPickerType,
    country: Country?,
    onCountrySelected: (Country) -> Unit
) {
    // Recomposes whenever the filtered list changes, for example after each query update.
    val filteredCountries by viewModel.filteredCountries.collectAsState()
    val screenTestTag = Fixtures.createCountryPickerScreenTestTag(type)
    // Remembered per view model so the dismiss callback keeps one identity across recompositions
    // and does not force the sheet to recompose.
    val onDismiss = remember(viewModel) { viewModel::onBottomSheetDismissed }
    PickerBottomSheetScreen(
        pickerScreenTestTag = screenTestTag,
        navController = navController,
        onBottomSheetDismissed = onDismiss,
        containerColor = viewModel.containerColor
    ) { dismiss ->
        val state = viewModel.state
        // Keyed on both the view model and the picker type, so a new type yields a callback that
        // filters with that type.
        val onQueryChanged = remember(viewModel, type) { { query: String -> viewModel.onQueryChanged(query, type) } }
        // The selection is reported before the sheet is closed, so the caller receives the chosen
        // country even though dismissing leaves this screen.
        val onCountrySelect = remember(onCountrySelected, dismiss) {
            { value: Country ->
                onCountrySelected(value)
                dismiss()
            }
        }
        // Wraps the sheet's dismiss so the content view gets a stable no-argument callback tied to
        // that dismiss instance.
        val onDismissClick = remember(dismiss) { { dismiss() } }
        CountryPickerContentView(
            country = country,
            filteredCountries = filteredCountries,
            onQueryChanged = onQueryChanged,
            onCountrySelected = onCountrySelect,
            onDismiss = onDismissClick,
            type = type,
            state = state
        )
    }
}
