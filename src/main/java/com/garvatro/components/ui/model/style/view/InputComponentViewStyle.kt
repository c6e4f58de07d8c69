package com.garvatro.components.ui.model.style.view

import androidx.compose.ui.Modifier

/**
 * A labelled field ready to draw.
 */
data class InputComponentViewStyle(
    val modifier: Modifier = Modifier,
    val titleStyle: TextLabelViewStyle? = null,
    val subTitleStyle: TextLabelViewStyle? = null,
    val infoStyle: TextLabelViewStyle? = null,
    val inputFieldStyle: InputFieldViewStyle = InputFieldViewStyle(),
    val errorMessageStyle: TextLabelViewStyle = TextLabelViewStyle(),
)
