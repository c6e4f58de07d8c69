/*
 * Connects a StatePickerViewModel to the shared picker bottom sheet. Its filtered list and view
 * state feed StatePickerContentView, and typed queries go back to it. The dismiss function the
 * sheet hands its content closes the sheet both after a pick and on the content's own dismissal.
 */
package com.garvatro.components.address

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import com.garvatro.address.model.State
import com.garvatro.address.ui.state.StatePickerViewModel
import com.garvatro.components.ui.picker.PickerBottomSheetScreen

/**
 * The state picker sheet; a pick is reported before the sheet closes.
 */
@Composable
internal fun StatePickerScreen(
    viewModel: StatePickerViewModel,
    navController: NavController,
    selectedAddressState: State?,
    onStateSelected: (State) -> Unit,
) {
    // Collected as Compose state, so every new list the view model publishes recomposes the
    // content with it.
    val states by viewModel.filteredItems.collectAsState()
    // Keyed on viewModel, so the sheet keeps one callback across recompositions and gets a new one
    // only with a new view model.
    val onDismiss = remember(viewModel) { viewModel::onBottomSheetDismissed }
    PickerBottomSheetScreen(
        onBottomSheetDismissed = onDismiss,
        navController = navController,
        containerColor = viewModel.containerColor,
        pickerScreenTestTag = "state_picker_screen",
    ) { dismiss ->
        StatePickerContentView(
            state = selectedAddressState,
            filteredStates = states,
            onQueryChanged = viewModel::onQueryChanged,
            onStateSelected = { state ->
                onStateSelected(state)
                dismiss()
            },
            onDismiss = dismiss,
            viewState = viewModel.viewState,
        )
    }
}
