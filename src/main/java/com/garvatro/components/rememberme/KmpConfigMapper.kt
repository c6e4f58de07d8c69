/*
 * Converts the merchant's translations and design tokens into the types the one-time-code module
 * takes. Translations are filtered to the remember-me and OTP keys and renamed to the module's key
 * scheme. Design tokens are copied field by field, and any font the merchant leaves out falls back
 * to the module's default.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.interfaces.uicustomisation.font.Font
import com.garvatro.components.interfaces.uicustomisation.font.FontName
import com.garvatro.components.interfaces.uicustomisation.font.FontStyle
import com.garvatro.components.interfaces.uicustomisation.font.FontWeight
import com.garvatro.components.kmp.rememberme.shared.model.customization.BorderRadius
import com.garvatro.components.kmp.rememberme.shared.model.customization.ColorTokens
import com.garvatro.components.kmp.rememberme.shared.model.customization.Fonts
import com.garvatro.components.kmp.rememberme.shared.model.customization.DesignTokens as KmpDesignTokens
import com.garvatro.components.kmp.rememberme.shared.model.customization.Font as KmpFont

/**
 * The merchant's texts for the one-time-code views, under the module's keys ("cko_" and the
 * translation key in lower case).
 */
internal fun Map<ComponentTranslationKey, String>?.toKmpTranslations(): Map<String, String> =
    orEmpty().filterKeys { it.name.startsWith("REMEMBER_ME_") || it.name.startsWith("OTP_") }
        .mapKeys { "cko_" + it.key.name.lowercase() }

/**
 * The merchant's design tokens as the one-time-code module takes them; the module's own defaults
 * without them.
 */
internal fun DesignTokens?.toKmpDesignTokens(): KmpDesignTokens {
    // Null tokens give the module's own default design tokens.
    this ?: return KmpDesignTokens()
    // Supplies a default for each font slot the merchant's font map leaves empty.
    val defaults = Fonts()
    // Only the top-start corner of each merchant radius is carried over, so the module gets one
    // uniform radius per kind.
    return KmpDesignTokens(
        colorTokens = ColorTokens(
            action = colorTokens.colorAction,
            primary = colorTokens.colorPrimary,
            secondary = colorTokens.colorSecondary,
            inverse = colorTokens.colorInverse,
            error = colorTokens.colorError,
            disabled = colorTokens.colorDisabled,
            border = colorTokens.colorBorder,
            background = colorTokens.colorBackground,
            formBorder = colorTokens.colorFormBorder,
            formBackground = colorTokens.colorFormBackground,
        ),
        fonts = Fonts(
            heading = fonts[FontName.Heading]?.toKmpFont() ?: defaults.heading,
            subheading = fonts[FontName.Subheading]?.toKmpFont() ?: defaults.subheading,
            footnote = fonts[FontName.Footnote]?.toKmpFont() ?: defaults.footnote,
            button = fonts[FontName.Button]?.toKmpFont() ?: defaults.button,
            input = fonts[FontName.Input]?.toKmpFont() ?: defaults.input,
            label = fonts[FontName.Label]?.toKmpFont() ?: defaults.label,
        ),
        borderButtonRadius = BorderRadius(borderButtonRadius.topStart),
        borderFormRadius = BorderRadius(borderFormRadius.topStart),
    )
}

/**
 * Maps the enum weights to numeric weights; for example, SemiBold becomes 600, and an italic style
 * sets isItalic. Size and line height are copied unchanged.
 */
private fun Font.toKmpFont() = KmpFont(
    fontSize = fontSize,
    fontWeight = when (fontWeight) {
        FontWeight.Light -> 300
        FontWeight.Normal -> 400
        FontWeight.Medium -> 500
        FontWeight.SemiBold -> 600
        FontWeight.Bold -> 700
        FontWeight.ExtraBold -> 800
    },
    isItalic = when (fontStyle) {
        FontStyle.Normal -> false
        FontStyle.Italic -> true
    },
    lineHeight = lineHeight,
)
