/*
 * The default font for each text role. Every default uses Roboto, a normal style and an unset
 * letter spacing, and varies only in size, weight and line height.
 */
package com.garvatro.components.interfaces.uicustomisation.designtoken

import com.garvatro.components.interfaces.uicustomisation.font.Font
import com.garvatro.components.interfaces.uicustomisation.font.FontName
import com.garvatro.components.interfaces.uicustomisation.font.FontWeight

object DefaultFonts {
    val FOOTNOTE = Font(fontSize = 12, lineHeight = 16)
    val INPUT = Font(fontSize = 16, lineHeight = 24)
    val LABEL = Font(fontSize = 14, fontWeight = FontWeight.Medium, lineHeight = 20)
    val BUTTON = Font(fontSize = 16, fontWeight = FontWeight.Medium, lineHeight = 24)
    /**
     * HEADING and SUBHEADING are the only SemiBold defaults. LABEL and BUTTON are Medium, and the
     * rest are Normal.
     */
    val HEADING = Font(fontSize = 24, fontWeight = FontWeight.SemiBold, lineHeight = 32)
    val SUBHEADING = Font(fontSize = 16, fontWeight = FontWeight.SemiBold, lineHeight = 24)

    /**
     * Covers every FontName, so the default fonts map in DesignTokens has no missing role.
     */
    val ALL: Map<FontName, Font> = mapOf(
        FontName.Footnote to FOOTNOTE,
        FontName.Input to INPUT,
        FontName.Label to LABEL,
        FontName.Button to BUTTON,
        FontName.Heading to HEADING,
        FontName.Subheading to SUBHEADING,
    )
}
