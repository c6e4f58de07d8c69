/*
 * Returns the receiver when it is set, and the given default when it is null.
 */
package com.garvatro.components.rememberme.utils

import com.garvatro.components.interfaces.model.PaymentMethodName

fun PaymentMethodName?.mapToComponentName(default: PaymentMethodName): PaymentMethodName = this ?: default
