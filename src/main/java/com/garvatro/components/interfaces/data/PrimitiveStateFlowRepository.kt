/*
 * Wraps a MutableStateFlow: update sets the value and flow reads it. StateFlow skips an update
 * equal to the current value.
 */
package com.garvatro.components.interfaces.data

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds one observable value.
 */
open class PrimitiveStateFlowRepository<T>(initial: T) {
    private val mutableFlow = MutableStateFlow(initial)
    val flow: StateFlow<T> = mutableFlow.asStateFlow()

    fun update(value: T) {
        mutableFlow.value = value
    }
}
