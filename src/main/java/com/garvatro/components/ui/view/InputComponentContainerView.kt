/*
 * Stacks a title, a text field and an error label in a full-width column 4 dp apart, taking
 * content from InputComponentState and looks from InputComponentViewStyle. InputFieldView owns the
 * text; this view only forwards accepted changes and focus.
 */
package com.garvatro.components.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garvatro.components.ui.model.state.InputComponentState
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle

/**
 * Title, field and error message. Callers name the change callback onChange or onValueChange and
 * the tag uiTestTag or tag; each text change reaches every callback given.
 */
@Composable
fun InputComponentContainerView(
    style: InputComponentViewStyle,
    state: InputComponentState,
    onChange: (String) -> Unit = {},
    onFocusChanged: (Boolean) -> Unit = {},
    uiTestTag: String? = null,
    onValueChange: ((String) -> Unit)? = null,
    onTransformationApplied: ((String) -> Unit)? = null,
    tag: String? = null,
) {
    Column(modifier = style.modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        val title = state.title
        // The plain title string is drawn only while the title label's state text is empty; once
        // that text is set, the TextLabelView path takes over.
        if (title != null && state.titleState.text.value.isEmpty()) {
            Text(title.toString(), style = (style.titleStyle ?: TextLabelViewStyle()).textStyle)
        } else {
            // Without a titleStyle no title is drawn on this path.
            style.titleStyle?.let { TextLabelView(it, state.titleState) }
        }
        // Callbacks run in the order onChange, onValueChange, onTransformationApplied, and only
        // for changes InputFieldView accepts within maxLength.
        InputFieldView(
            style = style.inputFieldStyle.copy(modifier = style.inputFieldStyle.modifier.fillMaxWidth()),
            state = state.inputFieldState,
            onValueChange = { text ->
                onChange(text)
                onValueChange?.invoke(text)
                onTransformationApplied?.invoke(text)
            },
            onFocusChanged = onFocusChanged,
            testTag = uiTestTag ?: tag,
        )
        // Always composed; the default errorState starts hidden.
        TextLabelView(style.errorMessageStyle, state.errorState)
    }
}
