/*
 * Holds the single enabled flag carried by PaymentSession's optional risk property.
 */
package com.garvatro.components.interfaces.model.paymentsession

data class Risk(
    val enabled: Boolean
)
