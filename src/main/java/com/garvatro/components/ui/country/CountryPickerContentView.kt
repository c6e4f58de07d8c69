/*
 * Builds the country picker's body by passing the selected country, the filtered list, the search
 * and dismiss callbacks and the view state to the generic PickerContentView, then supplying the
 * row shown for each country. Each row is marked selected when it equals the current country, and
 * is told whether the picker is of the phone type.
 */
package com.garvatro.components.ui.country

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.ui.model.CountryPickerType
import com.garvatro.components.ui.model.CountryPickerViewState
import com.garvatro.components.ui.picker.PickerContentView

@Composable
internal fun CountryPickerContentView(
    country: Country?,
    filteredCountries: List<Country>,
    onQueryChanged: (String) -> Unit,
    onCountrySelected: (Country) -> Unit,
    onDismiss: () -> Unit,
    type: CountryPickerType,
    state: CountryPickerViewState
) {
    // Label used for searching: dialing code followed by the display name
    val dialingCodeAndName = remember { { it: Country -> it.dialingCode + it.displayName() } }
    // Selection is checked by equality with country, so a null country leaves every row
    // unselected.
    PickerContentView(
        item = country,
        items = filteredCountries,
        onQueryChanged = onQueryChanged,
        onDismiss = onDismiss,
        labelFormatter = dialingCodeAndName,
        state = state
    ) { item ->
        val isSelected = country == item
        val isPhone = type == CountryPickerType.Phone
        // Keyed on the callback and the item, so each row keeps the same click lambda across
        // recompositions until one of them changes.
        val onClick = remember(onCountrySelected, item) { { onCountrySelected(item) } }
        // All styling, including the right-to-left flag, comes from the shared view state; isRTL()
        // is called again for each row on every recomposition.
        CountryListItemView(
            item = item,
            isSelected = isSelected,
            isPhone = isPhone,
            onClick = onClick,
            emoji = state.emoji,
            itemNameView = state.itemName,
            dialingCodeView = state.dialingCode,
            isRTL = state.isRTL(),
            selectedRadioButtonColor = state.selectedRadioButtonColor,
            unSelectedRadioButtonColor = state.unSelectedRadioButtonColor
        )
    }
}
