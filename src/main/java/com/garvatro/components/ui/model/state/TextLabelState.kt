package com.garvatro.components.ui.model.state

import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * A label's changing parts: its text (textId wins while text is empty) and visibility.
 */
data class TextLabelState(
    val text: MutableState<String> = mutableStateOf(""),
    @StringRes val textId: Int? = null,
    val isVisible: MutableState<Boolean> = mutableStateOf(true),
)
