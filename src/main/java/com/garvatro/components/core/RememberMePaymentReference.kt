/*
 * Passes a remember-me payload straight to the shared components' remember-me payment handling and
 * returns whatever that call yields.
 */
package com.garvatro.components.core

import com.garvatro.components.core.common.components.InternalCheckoutComponents
import com.garvatro.components.interfaces.model.PayRequestPayload

class RememberMePaymentReference(private val components: InternalCheckoutComponents) {
    suspend operator fun invoke(rememberMe: PayRequestPayload.RememberMe) =
        components.handleRememberMePayment(rememberMe)
}
