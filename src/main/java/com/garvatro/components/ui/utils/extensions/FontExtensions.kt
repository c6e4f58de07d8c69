/*
 * Translates the library's own font enums into Compose font types. Each when is exhaustive without
 * an else, so a new enum constant fails compilation until it is mapped here.
 */
package com.garvatro.components.ui.utils.extensions

import androidx.compose.ui.text.font.Font
import com.garvatro.components.interfaces.uicustomisation.font.FontFamily
import com.garvatro.components.interfaces.uicustomisation.font.FontStyle
import com.garvatro.components.interfaces.uicustomisation.font.FontWeight
import com.garvatro.components.ui.R
import androidx.compose.ui.text.font.FontFamily as ComposeFontFamily
import androidx.compose.ui.text.font.FontStyle as ComposeFontStyle
import androidx.compose.ui.text.font.FontWeight as ComposeFontWeight

internal fun FontStyle.toComposeFontStyle(): ComposeFontStyle = when (this) {
    FontStyle.Normal -> ComposeFontStyle.Normal
    FontStyle.Italic -> ComposeFontStyle.Italic
}

internal fun FontWeight.toComposeFontWeight(): ComposeFontWeight = when (this) {
    FontWeight.Light -> ComposeFontWeight.Light
    FontWeight.Normal -> ComposeFontWeight.Normal
    FontWeight.Medium -> ComposeFontWeight.Medium
    FontWeight.SemiBold -> ComposeFontWeight.SemiBold
    FontWeight.Bold -> ComposeFontWeight.Bold
    FontWeight.ExtraBold -> ComposeFontWeight.ExtraBold
}

/**
 * Roboto is the bundled family, one font file per weight and the italic.
 */
internal fun FontFamily.toFontFamily(): ComposeFontFamily = when (this) {
    // Builds a new family on every call from six resource fonts: Light, Normal, Medium, SemiBold
    // and Bold upright, plus Normal italic. Compose serves any other weight or italic weight, such
    // as ExtraBold, with the closest face it has.
    FontFamily.Roboto -> ComposeFontFamily(
        Font(R.font.cko_roboto_light, ComposeFontWeight.Light),
        Font(R.font.cko_roboto_normal, ComposeFontWeight.Normal),
        Font(R.font.cko_roboto_italic, ComposeFontWeight.Normal, ComposeFontStyle.Italic),
        Font(R.font.cko_roboto_medium, ComposeFontWeight.Medium),
        Font(R.font.cko_roboto_semi_bold, ComposeFontWeight.SemiBold),
        Font(R.font.cko_roboto_bold, ComposeFontWeight.Bold),
    )
    // The rest map to Compose's generic platform families, which bundle no files.
    FontFamily.SansSerif -> ComposeFontFamily.SansSerif
    FontFamily.Serif -> ComposeFontFamily.Serif
    FontFamily.Monospace -> ComposeFontFamily.Monospace
}
