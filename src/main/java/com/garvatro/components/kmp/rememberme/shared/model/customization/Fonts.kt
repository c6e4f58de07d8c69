/*
 * Groups six text-role fonts, each defaulting to its DefaultFonts counterpart, so callers override
 * only the roles they change.
 */
package com.garvatro.components.kmp.rememberme.shared.model.customization

import com.garvatro.components.kmp.rememberme.utils.DefaultFonts

data class Fonts(
    val heading: Font = DefaultFonts.HEADLINE,
    val subheading: Font = DefaultFonts.SUBHEADLINE,
    val footnote: Font = DefaultFonts.FOOTNOTE,
    val button: Font = DefaultFonts.BUTTON,
    val input: Font = DefaultFonts.INPUT,
    val label: Font = DefaultFonts.LABEL
)
