package com.garvatro.components.ui.model.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * A text field's changing parts.
 */
data class InputFieldState(
    val text: MutableState<String> = mutableStateOf(""),
    val placeholderText: MutableState<String> = mutableStateOf(""),
    val maxLength: MutableState<Int?> = mutableStateOf(null),
    val isError: MutableState<Boolean> = mutableStateOf(false),
    val isEnabled: MutableState<Boolean> = mutableStateOf(true),
    val leadingIcon: (@Composable () -> Unit)? = null,
    val trailingIcon: (@Composable () -> Unit)? = null,
)
