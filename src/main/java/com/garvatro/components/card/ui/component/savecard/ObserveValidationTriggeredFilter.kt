/*
 * Wraps a Boolean flow so that its collectors receive only true values, through
 * ObserveValidationTriggeredFilterCollector.
 */
package com.garvatro.components.card.ui.component.savecard

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveValidationTriggeredFilter(private val upstream: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) = upstream.collect(
        ObserveValidationTriggeredFilterCollector(collector)
    )
}
