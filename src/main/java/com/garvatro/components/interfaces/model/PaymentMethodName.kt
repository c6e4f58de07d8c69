/*
 * The entries implement ComponentName, so a payment method can be passed wherever a component name
 * is accepted.
 */
package com.garvatro.components.interfaces.model

/**
 * value is the name the gateway uses for the method.
 */
enum class PaymentMethodName(val value: String) : ComponentName {
    Card("card"),
    GooglePay("googlepay"),
    RememberMe("remember_me"),
}
