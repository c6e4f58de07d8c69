/*
 * Holds the error text color and size, and the tags logged for internal and integration errors.
 */
package com.garvatro.components.ui.utils.constants

internal object ErrorConstants {
     /**
      * Has the same value as BorderConstants.ERROR_BORDER_COLOR, but it is a non-const val.
      */
     val color = 0xFFAD283E
     const val FONT_SIZE = 12

    const val INTERNAL_ERROR_TO_LOG = "internal_error"
    const val INTEGRATION_ERROR_TO_LOG = "integration_error"
}
