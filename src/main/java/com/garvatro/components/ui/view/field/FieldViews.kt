/*
 * Builds the picker fields of a form from InputComponentContainerView. A picker field is the
 * ordinary input drawn read-only with a clickable layer over it, so taps open the picker instead
 * of the keyboard. The country field reuses it under its own tag, and the phone field pairs a
 * dialing-code picker with an editable number.
 */
package com.garvatro.components.ui.view.field

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.garvatro.components.ui.model.CountryPickerType
import com.garvatro.components.ui.model.InputComponentViewItem
import com.garvatro.components.ui.model.state.InputComponentState
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle
import com.garvatro.components.ui.view.InputComponentContainerView

/**
 * A read-only field; a tap anywhere on it opens the picker.
 */
@Composable
fun PickerFieldView(
    state: InputComponentState,
    style: InputComponentViewStyle,
    goToPickerScreen: () -> Unit,
    identifier: String,
) {
    Box(modifier = Modifier.testTag(identifier)) {
        InputComponentContainerView(
            style = style.copy(inputFieldStyle = style.inputFieldStyle.copy(readOnly = true)),
            state = state,
        )
        // Drawn after the field, so it sits on top and takes every tap; matchParentSize keeps it
        // the field's size without changing the Box's own size.
        Box(Modifier.matchParentSize().clickable(onClick = goToPickerScreen))
    }
}

@Composable
fun CountryFieldView(
    state: InputComponentState,
    style: InputComponentViewStyle,
    identifier: String,
    pickerType: CountryPickerType,
    onCountrySelectorClick: () -> Unit,
) {
    // The tag joins identifier and the lowercased type name: identifier "city" and a type named
    // ABC give "city_abc".
    PickerFieldView(state, style, onCountrySelectorClick, "${identifier}_${pickerType.name.lowercase()}")
}

/**
 * The dialing-code selector beside the number; position tells the listener which field changed.
 */
@Composable
fun PhoneFieldView(
    position: Int,
    state: InputComponentViewItem,
    countryState: InputComponentViewItem,
    identifier: String,
    onFieldValueChangeListener: (Int, String) -> Unit,
    onCountrySelectorClick: () -> Unit,
) {
    Row {
        Box(Modifier.width(120.dp)) {
            PickerFieldView(countryState.state, countryState.viewStyle, onCountrySelectorClick, "${identifier}_country")
        }
        InputComponentContainerView(
            style = state.viewStyle,
            state = state.state,
            onValueChange = { onFieldValueChangeListener(position, it) },
            tag = identifier,
        )
    }
}
