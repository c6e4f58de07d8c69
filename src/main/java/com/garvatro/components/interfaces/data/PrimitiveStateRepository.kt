/*
 * Holds a value in mutableStateOf. Assigning state directly and calling update have the same
 * effect.
 */
package com.garvatro.components.interfaces.data

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Holds one value in Compose state, so views reading it recompose on change.
 */
open class PrimitiveStateRepository<T>(initial: T) {
    var state: T by mutableStateOf(initial)

    fun update(value: T) {
        state = value
    }
}
