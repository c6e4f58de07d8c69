package com.garvatro.components.ui.model.style.view

import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/**
 * A label ready to draw.
 */
data class TextLabelViewStyle(
    val textStyle: TextStyle = TextStyle.Default,
    val maxLines: Int = Int.MAX_VALUE,
    val modifier: Modifier = Modifier,
)
