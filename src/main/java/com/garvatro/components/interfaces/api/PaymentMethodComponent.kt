/*
 * The contract FlowComponent fulfils: a name, an availability check that may suspend, and a Render
 * composable.
 */
package com.garvatro.components.interfaces.api

import androidx.compose.runtime.Composable
import com.garvatro.components.interfaces.model.PaymentMethodName

/**
 * A payment method that can be shown: the Flow list, the card form, the wallet button.
 */
interface PaymentMethodComponent {
    /**
     * For FlowComponent this is the chosen method, not a fixed name.
     */
    val name: PaymentMethodName

    /**
     * Whether the method can be offered for this session and device.
     */
    suspend fun isAvailable(): Boolean

    @Composable
    fun Render()
}
