/*
 * Declares the session-bound creation surface, where overloads keyed by name type choose between
 * the Flow list, a single method and a standalone component.
 */
package com.garvatro.components.interfaces.api

import com.garvatro.components.interfaces.component.ComponentOption
import com.garvatro.components.interfaces.localisation.Locale
import com.garvatro.components.interfaces.model.ComponentName
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.StandaloneComponentName

/**
 * Handle returned by CheckoutComponentsFactory.create(): creates the components of one payment
 * session.
 */
interface CheckoutComponents {
    val componentLocale: Locale

    /**
     * Chosen when the name is ComponentName.Flow; options default to none.
     */
    fun create(
        componentName: ComponentName.Flow,
        specificOptions: ComponentOption? = null,
    ): PaymentMethodComponent

    /**
     * One payment method by name; options default to none.
     */
    fun create(
        componentName: PaymentMethodName,
        specificOptions: ComponentOption? = null,
    ): PaymentMethodComponent

    /**
     * Standalone components take no options.
     */
    fun create(componentName: StandaloneComponentName): StandaloneComponent

    /**
     * Hands the result of an activity started by a flow coordinator (the wallet sheet) back to
     * the SDK.
     */
    fun handleActivityResult(resultCode: Int, paymentData: String)
}
