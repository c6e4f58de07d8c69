/*
 * One function builds the wallet component from the checkout components, the session's method and
 * the merchant's coordinator, which may be null; as a fun interface, a lambda can implement it.
 */
package com.garvatro.components.wallet

import com.garvatro.components.core.common.components.InternalCheckoutComponents
import com.garvatro.components.interfaces.api.FlowCoordinator
import com.garvatro.components.interfaces.model.paymentsession.PaymentMethod

/**
 * Creates the wallet component for the session's wallet method, or null when the merchant
 * registered no coordinator for it.
 */
fun interface WalletComponentFactory {
    fun create(
        checkoutComponents: InternalCheckoutComponents,
        paymentMethod: PaymentMethod,
        coordinator: FlowCoordinator?,
    ): WalletComponent?
}
