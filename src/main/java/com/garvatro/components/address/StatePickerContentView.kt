/*
 * Wires the state list into the shared picker view. It supplies the label for each state and draws
 * every row as a RadioListItem whose click reports that state through onStateSelected.
 */
package com.garvatro.components.address

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.garvatro.address.model.State
import com.garvatro.address.model.StatePickerViewState
import com.garvatro.components.ui.picker.PickerContentView

/**
 * Shows the state picker list; the current state is passed as the query and also marks which row
 * is selected.
 */
@Composable
internal fun StatePickerContentView(
    state: State?,
    filteredStates: List<State>,
    onQueryChanged: (String) -> Unit,
    onStateSelected: (State) -> Unit,
    onDismiss: () -> Unit,
    viewState: StatePickerViewState,
) {
    // Dismissal and query changes pass straight through to the caller's callbacks.
    PickerContentView(
        item = state,
        items = filteredStates,
        onQueryChanged = onQueryChanged,
        onDismiss = onDismiss,
        labelFormatter = { it.stateLabel() },
        state = viewState,
    ) { stateItem ->
        val isSelected = state == stateItem
        // Keyed on the callback and the row so each row keeps the same click lambda across
        // recompositions and only rebuilds when either changes.
        val onClick = remember(onStateSelected, stateItem) {
            fun() {
                onStateSelected(stateItem)
            }
        }
        // Row text styles and radio colours all come from the one view state, so every row looks
        // the same.
        RadioListItem(
            item = stateItem,
            selected = isSelected,
            onClick = onClick,
            nameTextStyle = viewState.itemName,
            labelTextStyle = viewState.code,
            selectedRadioButtonColor = viewState.selectedRadioButtonColor,
            unSelectedRadioButtonColor = viewState.unSelectedRadioButtonColor
        )
    }
}

/**
 * Text used for filtering and display, formed by joining code and display name with no separator
 * between them.
 */
private fun State.stateLabel(): String {
    // For example, Texas gives TXTexas. Text found in either the code or the name is therefore
    // found in the label, and so is text that spans the join.
    return "$code$displayName"
}
