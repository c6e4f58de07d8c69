/*
 * The default radii: form fields and buttons both use 4 on every corner.
 */
package com.garvatro.components.interfaces.uicustomisation.designtoken

import com.garvatro.components.interfaces.uicustomisation.BorderRadius

object DefaultBorderRadius {
    val FORM = BorderRadius(4)
    val BUTTON = BorderRadius(4)
}
