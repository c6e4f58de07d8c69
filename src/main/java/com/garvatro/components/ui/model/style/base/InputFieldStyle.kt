package com.garvatro.components.ui.model.style.base

import com.garvatro.components.ui.utils.constants.BorderConstants

/**
 * A text field: text, placeholder, borders (ARGB) and icons.
 */
data class InputFieldStyle(
    val textStyle: TextStyle = TextStyle(size = 16),
    val placeholderText: String = "",
    val placeholderTextId: Int? = null,
    val placeholderStyle: TextStyle = TextStyle(size = 16, color = 0xFF727272),
    val containerStyle: ContainerStyle = ContainerStyle(color = 0xFFFFFFFF),
    val focusedBorderColor: Long = BorderConstants.FOCUSED_BORDER_COLOR,
    val unfocusedBorderColor: Long = BorderConstants.UNFOCUSED_BORDER_COLOR,
    val errorBorderColor: Long = BorderConstants.ERROR_BORDER_COLOR,
    val disabledBorderColor: Long = BorderConstants.DISABLED_BORDER_COLOR,
    val cursorColor: Long = BorderConstants.FOCUSED_BORDER_COLOR,
    val leadingIconStyle: ImageStyle? = null,
    val trailingIconStyle: ImageStyle? = null,
    val maxLength: Int? = null,
    val isReadOnly: Boolean = false,
)
