/*
 * Draws a Material 3 outlined text field whose text, error, enabled and icon values come from
 * InputFieldState and whose look comes from InputFieldViewStyle. A change is stored and reported
 * together, or dropped.
 */
package com.garvatro.components.ui.view

import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import com.garvatro.components.ui.model.state.InputFieldState
import com.garvatro.components.ui.model.style.view.InputFieldViewStyle

/**
 * A text field. Input beyond the state's maxLength is refused.
 */
@Composable
fun InputFieldView(
    style: InputFieldViewStyle,
    state: InputFieldState,
    onValueChange: (String) -> Unit,
    placeholder: String? = null,
    onFocusChanged: (Boolean) -> Unit = {},
    testTag: String? = null,
) {
    // An explicit placeholder argument wins over the state's; an empty result shows no placeholder
    // at all.
    val placeholderText = placeholder ?: state.placeholderText.value
    // State icons take precedence over style icons; focused and unfocused containers share one
    // colour.
    OutlinedTextField(
        value = state.text.value,
        onValueChange = { value ->
            val max = state.maxLength.value
            if (max == null || value.length <= max) {
                // The field shows state.text, so storing here is what makes the edit appear. With
                // maxLength 4 and 1234 typed, pressing 5 gives 12345, longer than 4, so nothing
                // changes and onValueChange is not called; an overflowing paste is dropped whole.
                state.text.value = value
                onValueChange(value)
            }
        },
        modifier = style.modifier
            .onFocusChanged { onFocusChanged(it.isFocused) }
            .let { if (testTag != null) it.testTag(testTag) else it },
        enabled = state.isEnabled.value,
        readOnly = style.readOnly,
        textStyle = style.textStyle,
        placeholder = if (placeholderText.isNotEmpty()) {
            { Text(placeholderText, style = style.placeholderStyle) }
        } else null,
        leadingIcon = state.leadingIcon ?: style.leadingIcon,
        trailingIcon = state.trailingIcon ?: style.trailingIcon,
        isError = state.isError.value,
        visualTransformation = style.visualTransformation,
        singleLine = style.singleLine,
        shape = style.shape,
        colors = OutlinedTextFieldDefaults.colors(
            focusedContainerColor = style.containerColor,
            unfocusedContainerColor = style.containerColor,
            focusedBorderColor = style.focusedBorderColor,
            unfocusedBorderColor = style.unfocusedBorderColor,
            errorBorderColor = style.errorBorderColor,
            disabledBorderColor = style.disabledBorderColor,
            cursorColor = style.cursorColor,
        ),
    )
}
