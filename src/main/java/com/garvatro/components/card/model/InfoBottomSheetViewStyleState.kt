/*
 * Pairs view-level text styles with their text states for the sheet's title and description,
 * alongside the close icon style and a Compose Color for the container.
 */
package com.garvatro.components.card.model

import androidx.compose.ui.graphics.Color
import com.garvatro.components.ui.model.state.TextLabelState
import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle

internal data class InfoBottomSheetViewStyleState(
    val titleStyle: TextLabelViewStyle,
    val titleState: TextLabelState,
    val descriptionStyle: TextLabelViewStyle,
    val descriptionState: TextLabelState,
    val closeIconImageStyle: ImageStyle,
    val containerColor: Color
)
