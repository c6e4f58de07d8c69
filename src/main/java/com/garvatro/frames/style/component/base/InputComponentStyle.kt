package com.garvatro.frames.style.component.base

import androidx.annotation.StringRes
import com.garvatro.frames.model.CornerRadius
import com.garvatro.frames.model.Shape
import com.garvatro.frames.style.theme.PaymentFormThemeColors

/** Texts, flags, colours and outline of one element of the card form. */
data class InputComponentStyle(
    @StringRes val titleTextId: Int?,
    @StringRes val subtitleTextId: Int?,
    @StringRes val infoTextId: Int?,
    val isFieldOptional: Boolean,
    val isFieldHidden: Boolean,
    val colors: PaymentFormThemeColors,
    val shape: Shape,
    val cornerRadius: CornerRadius,
)
