/*
 * Keeps the filtered country list as a StateFlow, which the generic picker reads through
 * filteredItems. The picker's view state is built once from the style through the injected
 * mappers. Each query replaces the list with a fresh filter of the full supported list, so a
 * result never depends on earlier queries. Dismissing the sheet resets the search text and the
 * list together.
 */
package com.garvatro.components.ui.country

import androidx.compose.ui.graphics.Color
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.ui.model.CountryPickerType
import com.garvatro.components.ui.model.CountryPickerViewState
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.model.state.InputFieldState
import com.garvatro.components.ui.model.state.TextLabelState
import com.garvatro.components.ui.model.style.base.InputFieldStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.model.style.view.InputFieldViewStyle
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle
import com.garvatro.components.ui.picker.PickerViewModel
import com.garvatro.components.ui.utils.CountryPickerStyle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Filters the supported countries by name, ISO code or (for the phone picker) dialing code.
 */
internal class CountryPickerViewModel(
    inputFieldStateMapper: Mapper<InputFieldStyle, InputFieldState>,
    inputFieldStyleMapper: Mapper<InputFieldStyle, InputFieldViewStyle>,
    textLabelViewStyleMapper: Mapper<TextLabelStyle, TextLabelViewStyle>,
    textLabelStateMapper: Mapper<TextLabelStyle, TextLabelState>,
    style: CountryPickerStyle,
    isRTL: Boolean,
    private val supportedCountries: List<Country>,
) : PickerViewModel<Country>() {

    /**
     * Private and writable; the picker sees it only through filteredCountries and filteredItems,
     * which are the same read-only flow.
     */
    private val countries = MutableStateFlow(supportedCountries)
    val filteredCountries: StateFlow<List<Country>> = countries.asStateFlow()
    override val filteredItems: StateFlow<List<Country>> = filteredCountries
    override val containerColor: Color = Color(style.containerColor)

    /**
     * Built once at construction; the search field's text state built here is the one
     * onBottomSheetDismissed clears.
     */
    val state = CountryPickerViewState(
        searchFieldStyle = inputFieldStyleMapper.map(style.searchFieldStyle),
        searchFieldState = inputFieldStateMapper.map(style.searchFieldStyle),
        searchHint = style.searchHint,
        notFoundTitle = TextLabelViewItem(textLabelViewStyleMapper.map(style.notFoundTitleStyle), textLabelStateMapper.map(style.notFoundTitleStyle)),
        notFoundSubtitle = TextLabelViewItem(textLabelViewStyleMapper.map(style.notFoundSubtitleStyle), textLabelStateMapper.map(style.notFoundSubtitleStyle)),
        emoji = textLabelViewStyleMapper.map(style.emojiStyle),
        itemName = textLabelViewStyleMapper.map(style.itemNameStyle),
        dialingCode = textLabelViewStyleMapper.map(style.dialingCodeStyle),
        layoutDirectionRtl = isRTL,
        selectedRadioButtonColor = Color(style.selectedRadioButtonColor),
        unSelectedRadioButtonColor = Color(style.unSelectedRadioButtonColor),
    )

    fun onQueryChanged(query: String, type: CountryPickerType) {
        // Surrounding spaces are dropped, and a query that is then empty restores the full list.
        val q = query.trim()
        countries.value = if (q.isEmpty()) supportedCountries else supportedCountries.filter {
            // A name matches on any substring, ignoring case. The ISO code matches only as a whole
            // code, so "de" matches DE but "d" does not match through the code. The dialing code
            // matches on any substring, and only in the phone picker. For example, "44" in the
            // phone picker keeps every country whose dialing code contains 44.
            it.displayName().contains(q, ignoreCase = true) || it.iso3166Alpha2.equals(q, ignoreCase = true) ||
                (type == CountryPickerType.Phone && it.dialingCode.contains(q))
        }
    }

    /**
     * The next opening starts from the full list.
     */
    override fun onBottomSheetDismissed() {
        // Both the field text and the list are reset, so the reopened sheet shows an empty search
        // beside the full list.
        state.searchFieldState.text.value = ""
        countries.value = supportedCountries
    }
}
