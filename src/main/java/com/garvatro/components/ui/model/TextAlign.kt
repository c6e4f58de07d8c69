/*
 * Horizontal text alignment choices, named Start and End rather than left and right.
 */
package com.garvatro.components.ui.model

enum class TextAlign {
    Start,
    Center,
    End
}
