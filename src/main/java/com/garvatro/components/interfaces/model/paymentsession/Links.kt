/*
 * The link set of a payment session; self is nullable.
 */
package com.garvatro.components.interfaces.model.paymentsession

data class Links(val self: Self?)
