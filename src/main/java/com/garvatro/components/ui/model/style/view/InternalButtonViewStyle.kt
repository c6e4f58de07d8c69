package com.garvatro.components.ui.model.style.view

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/**
 * A button ready to draw.
 */
data class InternalButtonViewStyle(
    val modifier: Modifier,
    val shape: Shape,
    val containerColor: Color,
    val disabledContainerColor: Color,
    val successContainerColor: Color,
    val contentColor: Color,
    val disabledContentColor: Color,
    val textStyle: TextLabelViewStyle,
)
