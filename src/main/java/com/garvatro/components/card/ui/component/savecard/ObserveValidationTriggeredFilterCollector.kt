/*
 * Forwards each true value to the downstream collector and drops every false one.
 */
package com.garvatro.components.card.ui.component.savecard

import kotlinx.coroutines.flow.FlowCollector

internal class ObserveValidationTriggeredFilterCollector(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}
