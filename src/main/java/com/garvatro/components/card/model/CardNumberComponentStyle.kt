package com.garvatro.components.card.model

import com.garvatro.components.ui.model.style.base.ContainerStyle
import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle

/**
 * The card number field with its info row (icon and label, opening the scheme sheet) and the
 * border of the chosen scheme of a co-badged card (ARGB).
 */
data class CardNumberComponentStyle internal constructor(
    val inputStyle: InputComponentStyle,
    val infoLabelStyle: TextLabelStyle,
    val infoImageStyle: ImageStyle,
    val selectedSchemeBorderColor: Long,
    internal val infoBottomSheetStyle: InfoBottomSheetStyle,
    val containerStyle: ContainerStyle = ContainerStyle(),
)
