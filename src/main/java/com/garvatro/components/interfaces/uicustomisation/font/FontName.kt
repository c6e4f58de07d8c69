/*
 * One key per text role, used in DesignTokens.fonts and DefaultFonts.ALL.
 */
package com.garvatro.components.interfaces.uicustomisation.font

/**
 * Text roles a merchant can give a font.
 */
enum class FontName {
    Footnote,
    Input,
    Label,
    Button,
    Heading,
    Subheading
}
