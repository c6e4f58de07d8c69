/*
 * Stock corner radii: the raw Int constants feed the BorderRadius values, giving buttons radius 8
 * and form fields radius 4.
 */
package com.garvatro.components.kmp.rememberme.utils

import com.garvatro.components.kmp.rememberme.shared.model.customization.BorderRadius

public object DefaultBorder {
    public const val BUTTON_RADIUS: Int = 8
    public const val FORM_RADIUS: Int = 4

    public val FORM: BorderRadius = BorderRadius(radius = FORM_RADIUS)
    public val BUTTON: BorderRadius = BorderRadius(radius = BUTTON_RADIUS)
}
