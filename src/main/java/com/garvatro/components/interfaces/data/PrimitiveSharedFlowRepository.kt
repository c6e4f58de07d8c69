/*
 * Wraps a MutableSharedFlow and exposes it read-only as flow, so only emit and tryEmit can
 * publish.
 */
package com.garvatro.components.interfaces.data

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Holds one stream of events (clicks, navigation).
 */
open class PrimitiveSharedFlowRepository<T>(replay: Int, extraBufferCapacity: Int) {
    private val mutableFlow = MutableSharedFlow<T>(replay, extraBufferCapacity)
    val flow: SharedFlow<T> = mutableFlow.asSharedFlow()

    suspend fun emit(value: T) = mutableFlow.emit(value)

    /**
     * Returns false instead of suspending when the value does not fit the buffer.
     */
    fun tryEmit(value: T): Boolean = mutableFlow.tryEmit(value)
}
