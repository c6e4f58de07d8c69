/*
 * Forwards each non-null string to the downstream collector unchanged, and drops each null without
 * emitting anything.
 */
package com.garvatro.components.rememberme

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that filters out null strings.
 */
internal class NonNullStringFilter(
    private val downstream: FlowCollector<String>
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        if (value != null) {
            downstream.emit(value)
        }
    }
}
