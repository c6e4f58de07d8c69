package com.garvatro.components.ui.model.state

import androidx.compose.runtime.mutableStateOf

/**
 * An input component's changing parts: its field, title and error message.
 */
data class InputComponentState(
    val inputFieldState: InputFieldState = InputFieldState(),
    val title: CharSequence? = null,
    val titleState: TextLabelState = TextLabelState(mutableStateOf(title?.toString() ?: "")),
    val errorState: TextLabelState = TextLabelState(isVisible = mutableStateOf(false)),
)
