/*
 * Builds the default solid ButtonStyle: each null colour falls back to a fixed value, the shape is
 * always rounded, and the label style is built from the same text, font and content colour.
 */
package com.garvatro.components.ui.style

import com.garvatro.components.interfaces.uicustomisation.BorderRadius
import com.garvatro.components.interfaces.uicustomisation.font.Font
import com.garvatro.components.ui.model.Padding
import com.garvatro.components.ui.model.Shape
import com.garvatro.components.ui.model.style.base.ButtonStyle
import com.garvatro.components.ui.model.style.base.ContainerStyle
import com.garvatro.components.ui.utils.constants.ButtonStyleConstants

object DefaultButtonStyle {

    @JvmOverloads
    fun solid(
        text: String = "",
        textId: Int? = null,
        contentColor: Long? = null,
        containerColor: Long? = null,
        disabledContentColor: Long? = null,
        disabledContainerColor: Long? = null,
        successContainerColor: Long? = null,
        borderRadius: BorderRadius? = null,
        buttonFont: Font? = null,
        padding: Padding = Padding(start = 20, top = 12, end = 16, bottom = 16),
    ): ButtonStyle {
        // A null colour means use the default, so solid(containerColor = 0xFF000000L) overrides
        // only the container colour and keeps the other four defaults.
        val contentColorValue =
            contentColor ?: 0xFFFFFFFFL
        val containerColorValue =
            containerColor ?: ButtonStyleConstants.ENABLED_CONTAINER_COLOR
        val disabledContentColorValue =
            disabledContentColor ?: ButtonStyleConstants.COLOR_TRANSPARENT
        val disabledContainerColorValue =
            disabledContainerColor ?: ButtonStyleConstants.DISABLED_CONTAINER_COLOR
        val successContainerColorValue =
            successContainerColor ?: ButtonStyleConstants.SUCCESS_CONTAINER_COLOR
        // The label resolves contentColor again instead of reusing contentColorValue, so both
        // fallbacks must change together or the label and content colours diverge; the radius is 4
        // only when borderRadius is null.
        return ButtonStyle(
            colorContainer = containerColorValue,
            colorContainerDisabled = disabledContainerColorValue,
            colorContainerSuccess = successContainerColorValue,
            colorContent = contentColorValue,
            colorContentDisabled = disabledContentColorValue,
            shape = Shape.RoundCorner,
            radius = borderRadius ?: BorderRadius(4),
            labelStyle = DefaultStyle.textLabelStyle(
                text = text,
                textId = textId,
                colorContent = contentColor ?: 0xFFFFFFFFL,
                buttonFont = buttonFont
            ),
            containerStyle = ContainerStyle(padding = padding)
        )
    }

}
