/*
 * Holds the border colors for the unfocused, focused, disabled and error states, plus a corner
 * radius.
 */
package com.garvatro.components.ui.utils.constants

internal object BorderConstants {
    const val UNFOCUSED_BORDER_COLOR = 0xFF949494
    const val FOCUSED_BORDER_COLOR = 0xFF186AFF
    const val DISABLED_BORDER_COLOR = 0xFFB0B0B0
    /**
     * Has the same value as ErrorConstants.color.
     */
    const val ERROR_BORDER_COLOR = 0xFFAD283E
    const val RADIUS = 4
}
