/*
 * Holds the payment state in a MutableStateFlow. Internal code writes through stateFlow, while
 * flow exposes the same values read-only.
 */
package com.garvatro.components.rememberme.data

import com.garvatro.components.interfaces.model.PaymentState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class PaymentStateRepository(
    internal val stateFlow: MutableStateFlow<PaymentState>
) {
    val flow: StateFlow<PaymentState> = stateFlow.asStateFlow()
}
