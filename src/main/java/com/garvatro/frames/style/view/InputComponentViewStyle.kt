package com.garvatro.frames.style.view

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** An [com.garvatro.frames.style.component.base.InputComponentStyle] in the terms Compose draws with. */
data class InputComponentViewStyle(
    @StringRes val titleTextId: Int?,
    @StringRes val subtitleTextId: Int?,
    @StringRes val infoTextId: Int?,
    val textColor: Color,
    val containerColor: Color,
    val borderColor: Color,
    val errorColor: Color,
    val shape: Shape,
)
