/*
 * A button's observable parts; it starts enabled, neither loading nor succeeded, with a default
 * label state.
 */
package com.garvatro.components.ui.model.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class InternalButtonState(
    val textState: TextLabelState = TextLabelState(),
    val isEnabled: MutableState<Boolean> = mutableStateOf(true),
    val isSuccess: MutableState<Boolean> = mutableStateOf(false),
    val isLoading: MutableState<Boolean> = mutableStateOf(false),
)
