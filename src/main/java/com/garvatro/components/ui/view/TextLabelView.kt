/*
 * Shows a label's text unless its state is hidden; text set at runtime wins, and only an empty one
 * falls back to the string resource, or to nothing without one.
 */
package com.garvatro.components.ui.view

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.garvatro.components.ui.model.state.TextLabelState
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle

@Composable
fun TextLabelView(style: TextLabelViewStyle, state: TextLabelState) {
    if (!state.isVisible.value) return
    val text = state.text.value.ifEmpty { state.textId?.let { stringResource(it) } ?: "" }
    Text(text = text, modifier = style.modifier, style = style.textStyle, maxLines = style.maxLines)
}
