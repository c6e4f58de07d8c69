package com.garvatro.components.ui.model.style.base

/**
 * A labelled field: title, subtitle, info text, the field and its error message.
 */
data class InputComponentStyle(
    val titleStyle: TextLabelStyle? = null,
    val subTitleStyle: TextLabelStyle? = null,
    val infoStyle: TextLabelStyle? = null,
    val inputFieldStyle: InputFieldStyle = InputFieldStyle(),
    val errorMessageStyle: TextLabelStyle? = null,
    val containerStyle: ContainerStyle = ContainerStyle(),
    val isInputFieldOptional: Boolean = false,
)
