package com.garvatro.address.model

import com.garvatro.components.ui.model.TopAppBarViewStyle
import com.garvatro.components.ui.model.style.base.ButtonStyle

/**
 * The address edit screen: its header, background, confirm button and the text the state picker
 * field shows while no state is chosen.
 */
data class AddressEditScreenStyle(
    val header: TopAppBarViewStyle,
    val confirmButtonStyle: ButtonStyle,
    val statePickerFieldDefaultText: String,
)
