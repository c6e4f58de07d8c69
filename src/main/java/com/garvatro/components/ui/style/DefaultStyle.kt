/*
 * Builds label styles by layering explicit arguments over a font's values over TextStyle's
 * defaults, so callers pass only what differs.
 */
package com.garvatro.components.ui.style

import com.garvatro.components.interfaces.uicustomisation.font.Font
import com.garvatro.components.interfaces.uicustomisation.font.FontWeight
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.model.style.base.TextStyle
import com.garvatro.components.ui.utils.constants.DefaultStyleConstants

internal object DefaultStyle {

    /**
     * A label in the given font; explicit size, weight and colour win over the font's.
     */
    fun textLabelStyle(
        text: String = "",
        textId: Int? = null,
        font: Font? = null,
        fontSize: Int? = null,
        color: Long? = null,
        colorContent: Long? = null,
        fontWeight: FontWeight? = null,
        buttonFont: Font? = null,
    ): TextLabelStyle {
        // font wins over buttonFont. Each field then takes the explicit argument, else the font's
        // value, else the default TextStyle's; for example fontSize 18 with a 14 font gives 18,
        // and no fontSize gives 14.
        val usedFont = font ?: buttonFont
        val base = TextStyle()
        // Size falls back to DefaultStyleConstants.FONT_SIZE rather than the default TextStyle;
        // color is tried before colorContent; lineHeight and letterSpacing stay null without a
        // font.
        return TextLabelStyle(
            text = text,
            textId = textId,
            textStyle = TextStyle(
                size = fontSize ?: usedFont?.fontSize ?: DefaultStyleConstants.FONT_SIZE,
                fontFamily = usedFont?.fontFamily ?: base.fontFamily,
                fontStyle = usedFont?.fontStyle ?: base.fontStyle,
                fontWeight = fontWeight ?: usedFont?.fontWeight ?: base.fontWeight,
                color = color ?: colorContent ?: base.color,
                lineHeight = usedFont?.lineHeight,
                letterSpacing = usedFont?.letterSpacing,
            ),
        )
    }
}
