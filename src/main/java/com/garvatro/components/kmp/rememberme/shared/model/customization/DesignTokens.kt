/*
 * Plain data the host passes in the config to restyle the one-time-code views. Every field has a
 * default, so hosts override only what they change.
 */
package com.garvatro.components.kmp.rememberme.shared.model.customization

import com.garvatro.components.kmp.rememberme.utils.DefaultBorder
import com.garvatro.components.kmp.rememberme.utils.DefaultColors

/**
 * Appearance of the one-time-code views: colours (ARGB), fonts by role and the corner radii of
 * buttons and of the form.
 */
data class DesignTokens(
    val colorTokens: ColorTokens = ColorTokens(),
    val fonts: Fonts = Fonts(),
    val borderButtonRadius: BorderRadius = DefaultBorder.BUTTON,
    val borderFormRadius: BorderRadius = DefaultBorder.FORM,
)

/**
 * Each colour is a packed 0xAARRGGBB Long read by Compose's Color(Long), so the alpha byte must be
 * included: 0xFF1E88E5 is opaque, while 0x1E88E5 draws fully transparent.
 */
data class ColorTokens(
    val action: Long = DefaultColors.ACTION,
    val primary: Long = DefaultColors.PRIMARY,
    val secondary: Long = DefaultColors.SECONDARY,
    val inverse: Long = DefaultColors.INVERSE,
    val error: Long = DefaultColors.ERROR,
    val disabled: Long = DefaultColors.DISABLED,
    val border: Long = DefaultColors.BORDER,
    val background: Long = DefaultColors.BACKGROUND,
    val formBorder: Long = DefaultColors.FORM_BORDER,
    val formBackground: Long = DefaultColors.FORM_BACKGROUND,
)

/**
 * Radius in dp.
 */
data class BorderRadius(val radius: Int)

/**
 * Size and line height in sp; weight on the 100 to 900 scale.
 */
data class Font(
    val fontSize: Int,
    val fontWeight: Int = 400,
    val isItalic: Boolean = false,
    val lineHeight: Int? = null,
)
