package com.garvatro.frames.style.component

import com.garvatro.frames.style.component.base.InputComponentStyle

/** Style of the cardholder name field. */
data class CardHolderNameComponentStyle(val inputStyle: InputComponentStyle)
