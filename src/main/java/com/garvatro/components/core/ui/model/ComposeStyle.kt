/*
 * Immutable bundle of a subheading text style, a rounded-corner shape and a ComponentColors set;
 * generated equality compares all three.
 */
package com.garvatro.components.core.ui.model

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.text.TextStyle

data class ComposeStyle(
    val subHeadingTextStyle: TextStyle,
    val roundedCornerShape: RoundedCornerShape,
    val componentColors: ComponentColors,
)
