/*
 * Gathers default text metrics, a background color, form and container spacing, icon paddings and
 * sizes, border radius, and wallet list item padding.
 */
package com.garvatro.components.ui.utils.constants

internal object DefaultStyleConstants {

    /**
     * Has the same value as ButtonStyleConstants.COLOR_TRANSPARENT, but here it is declared const.
     */
    const val BACKGROUND_COLOR = 0x00000000L
    const val FONT_SIZE = 16
    const val LETTER_SPACING = 0
    const val LINE_HEIGHT = 24

    const val FORM_FIELD_GAP = 8
    const val CONTAINER_PADDING = 16
    const val LEADING_ICON_START_PADDING = 10
    const val LEADING_ICON_END_PADDING = 10
    const val TRAILING_ICON_START_PADDING = 10
    const val TRAILING_ICON_END_PADDING = 10
    const val CONTAINER_TOP_PADDING = 10
    /**
     * Labels use 12 against the base 16 set by FONT_SIZE.
     */
    const val LABEL_FONT_SIZE = 12
    const val ICON_HEIGHT = 16
    const val ICON_WIDTH = 30
    const val BORDER_RADIUS = 4
    const val PHONE_CONTAINER_START_PADDING = 4

    const val WALLET_LIST_ITEM_CONTAINER_PADDING = 24

}
