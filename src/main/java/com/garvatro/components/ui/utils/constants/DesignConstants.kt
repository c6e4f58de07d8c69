/*
 * Holds the shared default font family, Roboto, which FontExtensions maps to bundled font files.
 */
package com.garvatro.components.ui.utils.constants

import com.garvatro.components.interfaces.uicustomisation.font.FontFamily

internal object DesignConstants {
    val fontFamily: FontFamily = FontFamily.Roboto
}
