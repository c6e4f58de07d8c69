/*
 * Base styles for an info bottom sheet's title, description and close icon, plus its container
 * color as a plain Long.
 */
package com.garvatro.components.card.model

import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle

internal data class InfoBottomSheetStyle(
    val titleStyle: TextLabelStyle,
    val descriptionStyle: TextLabelStyle,
    val closeIconImageStyle: ImageStyle,
    val containerColor: Long
)
