/*
 * Wraps a payment action so the shared payment state shows InProgress while the action runs. The
 * state goes back to Default if the action returns false or throws.
 */
package com.garvatro.components.core

import com.garvatro.components.core.common.components.InternalCheckoutComponents
import com.garvatro.components.interfaces.api.PaymentMethodComponent
import com.garvatro.components.interfaces.model.PaymentState

import kotlinx.coroutines.flow.update

class PaymentStateTrackingLambda(
    private val components: InternalCheckoutComponents,
    private val action: suspend (com.garvatro.components.interfaces.api.PaymentMethodComponent) -> Boolean
) {
    suspend operator fun invoke(component: PaymentMethodComponent): Boolean {
        components.paymentStateFlow.update { PaymentState.InProgress }

        try {
            val result = action(component)
            // When the action returns true, this method leaves the state at InProgress.
            if (!result) {
                components.paymentStateFlow.update { PaymentState.Default }
            }
            return result
        } catch (e: Throwable) {
            components.paymentStateFlow.update { PaymentState.Default }
            throw e
        }
    }
}
