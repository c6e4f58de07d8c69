/*
 * Draws text in a design-token Font. The String overload wraps the text in an AnnotatedString and
 * delegates to the AnnotatedString overload, which maps the font to a Compose TextStyle through
 * toTextStyle.
 */
package com.garvatro.components.kmp.rememberme.view.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.garvatro.components.kmp.rememberme.shared.model.customization.Font

/**
 * Text in one of the design tokens' fonts.
 */
@Composable
internal fun TextView(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    font: Font? = null,
    textDecoration: TextDecoration? = null,
    alignment: TextAlign? = null,
) = TextView(AnnotatedString(text), modifier, color, font, textDecoration, alignment)

/**
 * When no font is given, the style falls back to TextStyle.Default. Colour, decoration and
 * alignment are passed straight to Text.
 */
@Composable
internal fun TextView(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    font: Font? = null,
    textDecoration: TextDecoration? = null,
    alignment: TextAlign? = null,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textDecoration = textDecoration,
        textAlign = alignment,
        style = font?.toTextStyle() ?: TextStyle.Default,
    )
}

/**
 * Sizes are read as sp. A font with fontSize 14, fontWeight 600, not italic and no lineHeight
 * becomes 14.sp, weight 600, normal style and the default line height.
 */
internal fun Font.toTextStyle(): TextStyle = TextStyle(
    fontSize = fontSize.sp,
    fontWeight = FontWeight(fontWeight),
    fontStyle = if (isItalic) FontStyle.Italic else FontStyle.Normal,
    lineHeight = lineHeight?.sp ?: TextStyle.Default.lineHeight,
)
