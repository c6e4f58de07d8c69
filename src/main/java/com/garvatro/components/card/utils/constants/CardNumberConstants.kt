/*
 * Groups compile-time constants for the card number component, so sizes, an icon opacity and
 * scheme-count thresholds are defined in one place; internal visibility keeps them within this
 * module.
 */
package com.garvatro.components.card.utils.constants

internal object CardNumberConstants {
    const val CARD_SCHEME_ITEM_PADDING = 2
    const val CARD_SCHEME_HEIGHT = 34
    const val CARD_SCHEME_WIDTH = 44
    const val CARD_SCHEME_ITEM_BORDER_STROKE_WIDTH = 2
    /**
     * The only Float here; every other constant is an Int.
     */
    const val ICON_INACTIVE_OPACITY = 0.2f
    const val ICON_PADDING = 8
    const val CLOSE_ICON_WIDTH = 14
    const val CLOSE_ICON_HEIGHT = 14
    const val BOTTOM_SHEET_RADIUS = 24
    const val BOTTOM_SHEET_PADDING = 8
    const val INFO_ROW_CONTENT_SPACING = 4
    const val CARD_META_DATA_THRESHOLD = 8
    const val SCHEME_SIZE_THREE = 3
    const val MIN_SCHEMES_FOR_SELECTION = 1
}
