/*
 * Wraps the shared input container for one address form field and tags each text change with that
 * field's index, so one callback can serve a whole list of fields.
 */
package com.garvatro.components.address

import androidx.compose.runtime.Composable
import com.garvatro.components.ui.model.state.InputComponentState
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle
import com.garvatro.components.ui.view.InputComponentContainerView

@Composable
internal fun AddressFormInputComponentView(
    index: Int,
    state: InputComponentState,
    style: InputComponentViewStyle,
    onValueChange: (Int, String) -> Unit
) {
    InputComponentContainerView(
        style = style,
        state = state,
        onValueChange = { value ->
            onValueChange(index, value)
        },
    )
}
