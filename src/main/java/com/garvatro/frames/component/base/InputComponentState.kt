/*
 * Holds one input field's text and error as Compose state, so when a field callback writes either
 * one, the field that reads it recomposes.
 */
package com.garvatro.frames.component.base

import androidx.annotation.StringRes
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** What an input field shows: its text and, once the shopper leaves it invalid, its error. */
class InputComponentState(val isOptional: Boolean, val isHidden: Boolean) {
    var inputFieldValue by mutableStateOf("")

    /**
     * A string resource id, or null while no error shows.
     */
    @get:StringRes
    var errorTextId by mutableStateOf<Int?>(null)
}
