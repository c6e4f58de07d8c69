/*
 * Wraps InputFieldView as a picker's search box, passing style, state and the change callback
 * straight through and using searchHint as the placeholder.
 */
package com.garvatro.components.ui.picker

import androidx.compose.runtime.Composable

import com.garvatro.components.ui.model.state.InputFieldState
import com.garvatro.components.ui.model.style.view.InputFieldViewStyle
import com.garvatro.components.ui.view.InputFieldView

@Composable
fun PickerSearchView(
    onValueChange: (String) -> Unit,
    style: InputFieldViewStyle,
    state: InputFieldState,
    searchHint: String? = null,
) {
    InputFieldView(style, state, onValueChange, placeholder = searchHint)
}
