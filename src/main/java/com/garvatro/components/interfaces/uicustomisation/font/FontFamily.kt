/*
 * The families a Font can name; Roboto is the default in Font.
 */
package com.garvatro.components.interfaces.uicustomisation.font

/**
 * Roboto is the SDK's bundled family; the others are the platform's generic families.
 */
enum class FontFamily {
    Roboto,
    SansSerif,
    Serif,
    Monospace
}
