/*
 * Builds a Compose TextStyle from the library's text style model, turning sizes into sp and
 * handing alignment, font family, style and weight to their own converters.
 */
package com.garvatro.components.ui.utils.extensions

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.garvatro.components.ui.model.style.base.TextStyle
import androidx.compose.ui.text.TextStyle as ComposeTextStyle

/**
 * With isPreparingLabel true the color is left Unspecified rather than taken from the model, and a
 * null line height or letter spacing also stays Unspecified.
 */
internal fun TextStyle.toComposeTextStyle(isPreparingLabel: Boolean = false): ComposeTextStyle {
    return ComposeTextStyle(
        fontSize = size.sp,
        color = if (isPreparingLabel) Color.Unspecified else Color(color),
        textAlign = textAlign.toComposeTextAlign(),
        fontFamily = fontFamily.toFontFamily(),
        fontStyle = fontStyle.toComposeFontStyle(),
        fontWeight = fontWeight.toComposeFontWeight(),
        lineHeight = lineHeight?.sp ?: TextUnit.Unspecified,
        letterSpacing = letterSpacing?.sp ?: TextUnit.Unspecified,
        lineBreak = LineBreak.Paragraph
    )
}
