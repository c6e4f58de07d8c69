package com.garvatro.components.rememberme

import com.garvatro.components.core.common.components.InternalCheckoutComponents

/**
 * Creates the remember-me part of a session, or null when the session offers none.
 */
fun interface CheckoutRememberMeFactory {
    fun create(checkoutComponents: InternalCheckoutComponents): CheckoutRememberMe?
}
