/*
 * Builds the Flow list component and returns it only as PaymentMethodComponent, so callers can't
 * reach FlowComponent's internal selection.
 */
package com.garvatro.components.core.ui

import com.garvatro.components.core.common.components.InternalCheckoutComponents
import com.garvatro.components.core.ui.model.FlowComponentConfig
import com.garvatro.components.interfaces.api.PaymentMethodComponent

class FlowComponentFactory {
    fun create(config: FlowComponentConfig, checkoutComponents: InternalCheckoutComponents): PaymentMethodComponent =
        FlowComponent(config, checkoutComponents)
}
