/*
 * Draws one card-form field on BasicTextField with a custom decoration: a title row, a bordered
 * box with placeholder and optional trailing icon, and an error line. The caller owns the value:
 * typing only calls onValueChange, so the text changes when the caller updates
 * state.inputFieldValue. Focus is tracked so that onFocusLost fires once per visit.
 */
package com.garvatro.frames.component.base

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garvatro.frames.R
import com.garvatro.frames.style.view.InputComponentViewStyle

/**
 * One input field of the card form: title, optional/info text, subtitle, the field itself and, under
 * it, the error. [onFocusLost] runs when the shopper leaves the field, which is when errors appear.
 */
@Composable
fun InputComponent(
    style: InputComponentViewStyle,
    state: InputComponentState,
    testTag: String,
    onValueChange: (String) -> Unit,
    onFocusLost: () -> Unit,
    keyboardType: KeyboardType = KeyboardType.Text,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    @StringRes placeholderTextId: Int? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
) {
    // A hidden field returns before remember runs, so its focus flag starts over when it shows
    // again.
    if (state.isHidden) return
    // True once the field has been focused. An unfocused report before that, such as the first one
    // when the field is attached, must not count as leaving it.
    var hadFocus by remember { mutableStateOf(false) }
    val errorTextId = state.errorTextId
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        InputComponentTitle(style)
        // Single line, with the cursor in the border colour and the keyboard type and visual
        // transformation the caller chose.
        BasicTextField(
            value = state.inputFieldValue,
            onValueChange = onValueChange,
            singleLine = true,
            textStyle = TextStyle(color = style.textColor, fontSize = 16.sp),
            cursorBrush = SolidColor(style.borderColor),
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            visualTransformation = visualTransformation,
            modifier = Modifier.fillMaxWidth().padding(top = 4.dp).testTag(testTag).onFocusChanged {
                if (it.isFocused) {
                    hadFocus = true
                } else if (hadFocus) {
                    hadFocus = false
                    onFocusLost()
                }
            },
            decorationBox = { innerTextField ->
                Row(
                    Modifier.background(style.containerColor, style.shape)
                        .border(1.dp, if (errorTextId != null) style.errorColor else style.borderColor, style.shape)
                        .padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The weight lets the text take the row's free width, which keeps the trailing
                    // icon at the end.
                    Box(Modifier.weight(1f)) {
                        // The placeholder shows only while the value is empty and an id was given;
                        // it is drawn under the text field in the same Box, at half transparency.
                        if (state.inputFieldValue.isEmpty() && placeholderTextId != null) {
                            Text(stringResource(placeholderTextId), color = style.textColor.copy(alpha = 0.5f), fontSize = 16.sp)
                        }
                        innerTextField()
                    }
                    trailingIcon?.invoke()
                }
            },
        )
        // A non-null errorTextId both turns the border to errorColor and adds this line; null
        // shows neither.
        if (errorTextId != null) {
            Row(Modifier.padding(top = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painterResource(R.drawable.cko_ic_error), null, Modifier.size(16.dp),
                    colorFilter = ColorFilter.tint(style.errorColor),
                )
                Text(stringResource(errorTextId), color = style.errorColor, fontSize = 12.sp, modifier = Modifier.padding(start = 4.dp))
            }
        }
    }
}

/** The title of a form element with its info text (such as "(optional)") beside it, and its subtitle under it. */
@Composable
fun InputComponentTitle(style: InputComponentViewStyle) {
    // The title and info text share a row, with the info text dimmed to 70% alpha and set 4dp
    // after the title; either may be absent.
    Row {
        style.titleTextId?.let { Text(stringResource(it), color = style.textColor, fontSize = 14.sp) }
        style.infoTextId?.let {
            Text(stringResource(it), color = style.textColor.copy(alpha = 0.7f), fontSize = 14.sp, modifier = Modifier.padding(start = 4.dp))
        }
    }
    // This lands under the row only because the caller lays these out in a Column, as
    // InputComponent does.
    style.subtitleTextId?.let { Text(stringResource(it), color = style.textColor.copy(alpha = 0.7f), fontSize = 12.sp) }
}
