package com.garvatro.components.card.model

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.garvatro.components.ui.model.state.TextLabelState
import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle

/**
 * CardNumberComponentStyle ready to draw.
 */
internal data class CardNumberViewStyleState(
    val containerModifier: Modifier,
    val selectedBorderColor: Color,
    val infoImageStyle: ImageStyle,
    val textLabelStyle: TextLabelViewStyle,
    val textLabelState: TextLabelState,
    val infoBottomSheetViewStyleState: InfoBottomSheetViewStyleState,
)
