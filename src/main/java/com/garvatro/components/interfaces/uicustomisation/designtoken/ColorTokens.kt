package com.garvatro.components.interfaces.uicustomisation.designtoken

/**
 * The component colours as ARGB values. The defaults are the SDK's light style.
 */
data class ColorTokens(
    val colorBorder: Long = 0xFF949494,
    val colorError: Long = 0xFFAD283E,
    val colorInverse: Long = 0xFFFFFFFF,
    val colorAction: Long = 0xFF186AFF,
    val colorSuccess: Long = 0xFF00856A,
    val colorPrimary: Long = 0xFF1A1A1A,
    val colorSecondary: Long = 0xFF545454,
    val colorDisabled: Long = 0xFFB0B0B0,
    val colorFormBorder: Long = 0xFF949494,
    val colorOutline: Long = 0xFF186AFF,
    val colorFormBackground: Long = 0xFFFFFFFF,
    val colorBackground: Long = 0xFFFFFFFF,
)
