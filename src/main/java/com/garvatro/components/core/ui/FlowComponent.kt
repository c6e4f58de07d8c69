/*
 * Wraps a Flow configuration and the session's components into one PaymentMethodComponent; Render
 * hands drawing to FlowComponentViewRenderer, which writes the shopper's pick back into selected.
 */
package com.garvatro.components.core.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.garvatro.components.core.common.components.InternalCheckoutComponents
import com.garvatro.components.core.ui.model.FlowComponentConfig
import com.garvatro.components.interfaces.api.PaymentMethodComponent
import com.garvatro.components.interfaces.model.PaymentMethodName

/**
 * The Flow: every payment method of the session in one list. Its name is the method the shopper
 * has chosen.
 */
class FlowComponent internal constructor(
    internal val config: FlowComponentConfig,
    internal val checkoutComponents: InternalCheckoutComponents,
) : PaymentMethodComponent {

    internal var selected: PaymentMethodName? = null

    /**
     * Falls back to the first value in config.components, then to Card. For example, with nothing
     * picked and GooglePay configured first, the name is GooglePay.
     */
    override val name: PaymentMethodName
        get() = selected ?: config.components.values.firstOrNull()?.name ?: PaymentMethodName.Card

    /**
     * Asks each component in turn and stops at the first true; an empty map gives false.
     */
    override suspend fun isAvailable(): Boolean = config.components.values.any { it.isAvailable() }

    @Composable
    override fun Render() {
        val renderer = remember { FlowComponentViewRenderer(checkoutComponents, this) }
        renderer.Render()
    }
}
