package com.garvatro.components.ui.model.style.base

import com.garvatro.components.interfaces.uicustomisation.BorderRadius
import com.garvatro.components.ui.model.Padding
import com.garvatro.components.ui.model.Shape

/**
 * Box around a view; colours are ARGB, sizes dp. A zero border width draws no border.
 */
data class ContainerStyle(
    val color: Long = 0x00000000L,
    val shape: Shape = Shape.Rectangle,
    val borderRadius: BorderRadius = BorderRadius(0),
    val borderColor: Long = 0x00000000L,
    val borderWidth: Int = 0,
    val padding: Padding = Padding(),
    val margin: Padding = Padding(),
    val width: Int? = null,
    val height: Int? = null,
)
