/*
 * Assembles the state picker's view state from the country picker style supplied by the DI
 * component, then hands it to a new StatePickerViewModel. Each text style is mapped both to a view
 * style and to an initial state. The first country comes from the factory's argument; later
 * changes reach the model through updateCountry.
 */
package com.garvatro.address.ui.state

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvatro.address.di.AddressDIComponent
import com.garvatro.address.di.countryPickerStyleUtils
import com.garvatro.address.model.StatePickerViewState
import com.garvatro.components.ui.model.TextLabelViewItem

/**
 * Builds the state picker view model; it looks like the country picker, the state code standing
 * where the dialing code does.
 */
internal class StateViewModelFactory(
    private val diComponent: AddressDIComponent,
    private val initialCountryCode: String,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A requested supertype also receives a StatePickerViewModel; any unrelated class throws.
        if (modelClass.isAssignableFrom(StatePickerViewModel::class.java)) {
            val style = diComponent.countryPickerStyleUtils().style()
            val viewStyleMapper = diComponent.textLabelViewStyleMapper()
            val stateMapper = diComponent.textLabelStateMapper()
            // Each create builds a fresh view state, so the search field's state is not shared
            // between view models.
            val viewState = StatePickerViewState(
                searchFieldStyle = diComponent.inputFieldStyleMapper().map(style.searchFieldStyle),
                searchFieldState = diComponent.inputFieldStateMapper().map(style.searchFieldStyle),
                searchHint = style.searchHint,
                notFoundTitle = TextLabelViewItem(viewStyleMapper.map(style.notFoundTitleStyle), stateMapper.map(style.notFoundTitleStyle)),
                notFoundSubtitle = TextLabelViewItem(viewStyleMapper.map(style.notFoundSubtitleStyle), stateMapper.map(style.notFoundSubtitleStyle)),
                itemName = viewStyleMapper.map(style.itemNameStyle),
                code = viewStyleMapper.map(style.dialingCodeStyle),
                selectedRadioButtonColor = Color(style.selectedRadioButtonColor),
                unSelectedRadioButtonColor = Color(style.unSelectedRadioButtonColor),
            )
            // The container colour, like the radio colours, is a raw value from the style wrapped
            // in a Compose Color.
            return StatePickerViewModel(viewState, Color(style.containerColor), initialCountryCode) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
