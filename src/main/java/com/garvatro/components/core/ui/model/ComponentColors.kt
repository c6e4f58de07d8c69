/*
 * Immutable holder of five colours; the data class supplies equality, copy and destructuring.
 */
package com.garvatro.components.core.ui.model

import androidx.compose.ui.graphics.Color

data class ComponentColors(
    val border: Color, val primary: Color,
    val action: Color, val background: Color, val success: Color
)
