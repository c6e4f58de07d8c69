/*
 * Holds the states of the current country and a flow of those matching the search text. states is
 * the unfiltered source and onQueryChanged narrows it into items. updateCountry swaps the source,
 * then resets both the search text and the list through onBottomSheetDismissed.
 */
package com.garvatro.address.ui.state

import androidx.compose.ui.graphics.Color
import com.garvatro.address.model.State
import com.garvatro.address.model.StatePickerViewState
import com.garvatro.address.utils.STATES
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.ui.picker.PickerViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The states of the current country, filtered by name or code.
 */
internal class StatePickerViewModel(
    val viewState: StatePickerViewState,
    override val containerColor: Color,
    initialCountryCode: String,
) : PickerViewModel<State>() {

    /**
     * A country with no entry in STATES yields an empty list, so there is nothing to choose.
     */
    private var states: List<State> = STATES[Country.fromIso3166Alpha2(initialCountryCode)].orEmpty()
    private val items = MutableStateFlow(states)
    override val filteredItems: StateFlow<List<State>> = items.asStateFlow()

    fun updateCountry(country: Country) {
        states = STATES[country].orEmpty()
        onBottomSheetDismissed()
    }

    fun onQueryChanged(query: String) {
        val q = query.trim()
        // A query that is blank after trimming restores the whole list. Names match by substring,
        // codes only whole: for the US, "ca" keeps California by both and North and South Carolina
        // by name.
        items.value = if (q.isEmpty()) states else states.filter {
            it.displayName.contains(q, ignoreCase = true) || it.code.equals(q, ignoreCase = true)
        }
    }

    /**
     * The next opening starts from the full list.
     */
    override fun onBottomSheetDismissed() {
        viewState.searchFieldState.text.value = ""
        items.value = states
    }
}
