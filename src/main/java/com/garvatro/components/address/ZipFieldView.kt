/*
 * Draws the ZIP input through the shared input container with a display-only transformation. The
 * value handed to the listener stays the raw typed text, and only the drawn text gains the hyphen.
 * position tells one listener which address field changed.
 */
package com.garvatro.components.address

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.garvatro.components.interfaces.utils.TestTags
import com.garvatro.components.ui.model.state.InputComponentState
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle
import com.garvatro.components.ui.view.InputComponentContainerView

/**
 * A US ZIP code: its digits shown as 12345 or 12345-6789.
 */
@Composable
internal fun ZipFieldView(
    position: Int,
    state: InputComponentState,
    style: InputComponentViewStyle,
    onFieldValueChangeListener: (Int, String) -> Unit,
) {
    // Copies the caller's style and replaces only the visual transformation, keeping every other
    // field setting.
    InputComponentContainerView(
        style = style.copy(inputFieldStyle = style.inputFieldStyle.copy(visualTransformation = ZipVisualTransformation)),
        state = state,
        onValueChange = { value -> onFieldValueChangeListener(position, value) },
        tag = TestTags.ZIP_CODE,
    )
}

private object ZipVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val digits = text.text
        // Example: 123456789 is drawn as 12345-6789, while 12345 stays as typed, because the
        // hyphen needs a sixth character.
        val shown = if (digits.length > 5) "${digits.take(5)}-${digits.drop(5)}" else digits
        return TransformedText(AnnotatedString(shown), FormatOffsetMapping())
    }
}
