/*
 * Flow and Address are singletons, and only Address is standalone. PaymentMethodName entries also
 * implement ComponentName.
 */
package com.garvatro.components.interfaces.model

/**
 * Names of the components CheckoutComponents can create; payment methods are PaymentMethodName.
 */
sealed interface ComponentName {
    data object Flow : ComponentName

    data object Address : StandaloneComponentName
}

/**
 * Components that need no payment session.
 */
sealed interface StandaloneComponentName : ComponentName
