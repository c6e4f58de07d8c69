/*
 * Builds the Google Pay wallet component. It keeps only a GooglePayFlowCoordinator, builds a
 * GooglePayMediator from the session's configuration, fills the mediator's injected fields, and
 * wraps it in WalletComponentImpl.
 */
package com.garvatro.components.wallet

import com.garvatro.components.core.common.components.InternalCheckoutComponents
import com.garvatro.components.interfaces.api.FlowCoordinator
import com.garvatro.components.interfaces.model.paymentsession.PaymentMethod
import com.garvatro.components.wallet.di.DaggerGooglePayComponent
import com.garvatro.components.wallet.wrapper.GooglePayFlowCoordinator

/**
 * Google Pay needs the merchant's GooglePayFlowCoordinator; without one the method is left out.
 * The merchant name on the sheet is the app's label.
 */
object DefaultWalletComponentFactory : WalletComponentFactory {
    override fun create(
        checkoutComponents: InternalCheckoutComponents,
        paymentMethod: PaymentMethod,
        coordinator: FlowCoordinator?,
    ): WalletComponent? {
        // Any other coordinator type, or none, makes this return null.
        val googlePay = coordinator as? GooglePayFlowCoordinator ?: return null
        val configuration = checkoutComponents.configuration
        val context = configuration.context
        val mediator = GooglePayMediator(
            googlePay,
            paymentMethod,
            context.applicationInfo.loadLabel(context.packageManager).toString(),
            configuration.publicKey,
            configuration.environment,
        )
        // Injection has to come before the mediator is handed on, since its repository and mapper
        // are lateinit and isAvailable reads them.
        DaggerGooglePayComponent.create().inject(mediator)
        return WalletComponentImpl(checkoutComponents, mediator)
    }
}
