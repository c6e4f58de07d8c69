package com.garvatro.components.interfaces.uicustomisation.font

/**
 * Sizes in sp.
 */
data class Font(
    val fontFamily: FontFamily = FontFamily.Roboto,
    val fontSize: Int,
    val fontWeight: FontWeight = FontWeight.Normal,
    val fontStyle: FontStyle = FontStyle.Normal,
    val lineHeight: Int? = null,
    val letterSpacing: Int? = null,
)
