/*
 * Groups button defaults: text color and metrics, container colors for the enabled, disabled and
 * success states, and paddings.
 */
package com.garvatro.components.ui.utils.constants

internal object ButtonStyleConstants {
    const val COLOR = 0xFFFFFFFF
    const val FONT_SIZE = 14
    const val LETTER_SPACING = 0
    const val LINE_HEIGHT = 20
    /**
     * Has the same value as BorderConstants.FOCUSED_BORDER_COLOR.
     */
    const val ENABLED_CONTAINER_COLOR = 0xFF186AFF
    const val DISABLED_CONTAINER_COLOR = 0xFFB0B0B0
    const val SUCCESS_CONTAINER_COLOR = 0xFF00856A
    const val CHECK_BOX_START_PADDING = 2
    const val CONTAINER_TOP_PADDING = 20
    const val CONTAINER_BOTTOM_PADDING = 12
    /**
     * Unlike the others this is a plain val, so it is read at runtime and not inlined.
     */
    val COLOR_TRANSPARENT = 0x00000000L
}
