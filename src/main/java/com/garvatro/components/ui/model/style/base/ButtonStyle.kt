package com.garvatro.components.ui.model.style.base

import com.garvatro.components.interfaces.uicustomisation.BorderRadius
import com.garvatro.components.ui.model.Shape

/**
 * A button; colours are ARGB.
 */
data class ButtonStyle(
    val colorContainer: Long,
    val colorContainerDisabled: Long,
    val colorContainerSuccess: Long,
    val colorContent: Long,
    val colorContentDisabled: Long,
    val shape: Shape,
    val radius: BorderRadius,
    val labelStyle: TextLabelStyle,
    val containerStyle: ContainerStyle,
)
