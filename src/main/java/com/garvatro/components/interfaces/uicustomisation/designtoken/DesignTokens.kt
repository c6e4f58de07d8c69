package com.garvatro.components.interfaces.uicustomisation.designtoken

import com.garvatro.components.interfaces.uicustomisation.BorderRadius
import com.garvatro.components.interfaces.uicustomisation.font.Font
import com.garvatro.components.interfaces.uicustomisation.font.FontName

/**
 * The merchant's appearance: colours, fonts by role, and the corner radii of form fields and
 * buttons. A role missing from fonts keeps the default font.
 */
data class DesignTokens(
    val colorTokens: ColorTokens = ColorTokens(),
    val fonts: Map<FontName, Font> = DefaultFonts.ALL,
    val borderFormRadius: BorderRadius = DefaultBorderRadius.FORM,
    val borderButtonRadius: BorderRadius = DefaultBorderRadius.BUTTON,
)
