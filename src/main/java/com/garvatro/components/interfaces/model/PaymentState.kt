/*
 * Payment progress states. Only Declined carries data; the other states are singletons.
 */
package com.garvatro.components.interfaces.model

sealed class PaymentState {
    data object Default : PaymentState()

    data object InProgress : PaymentState()

    data object Completed : PaymentState()

    /**
     * reason is the message shown to the shopper.
     */
    data class Declined(val reason: String) : PaymentState()
}
