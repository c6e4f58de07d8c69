/*
 * Shows the state picker field, displaying defaultText in place of the entered text while that
 * text is empty.
 */
package com.garvatro.components.address

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.garvatro.components.ui.model.state.InputComponentState
import com.garvatro.components.ui.model.state.InputFieldState
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle
import com.garvatro.components.ui.view.field.PickerFieldView

@Composable
internal fun StatePickerFieldView(
    state: InputComponentState,
    style: InputComponentViewStyle,
    goToPickerScreen: () -> Unit,
    defaultText: String
) {
    val isPlaceholderText = state.inputFieldState.text.value.isEmpty()
    // The holder is remembered without a key, so it keeps the first defaultText even if a later
    // call passes another.
    val placeholderText = remember { mutableStateOf(defaultText) }
    val defaultState = state.copy(
        inputFieldState =
            state.inputFieldState.copy(
                text = placeholderText
            )
    )
    // The empty check runs again on each recomposition, so the real state is shown as soon as its
    // text is non-empty.
    PickerFieldView(
        state = if (isPlaceholderText) defaultState else state,
        style = style,
        goToPickerScreen = goToPickerScreen,
        identifier = "state_selector"
    )
}
