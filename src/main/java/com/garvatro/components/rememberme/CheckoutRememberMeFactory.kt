/*
 * Builds the remember-me part of a session when the session lists a remember-me payment method. It
 * gathers the checkout configuration, the payment state flow, the callbacks and the logger into
 * one DiComponent. It passes the KMP module a mapper that sets locale, design tokens and
 * translations from that configuration. Payment and error reporting are routed back into the
 * existing checkout components.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.core.RememberMePaymentReference
import com.garvatro.components.core.common.components.InternalCheckoutComponents
import com.garvatro.components.interfaces.insight.LogDetailsImpl
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.paymentsession.PaymentSession
import com.garvatro.components.kmp.rememberme.shared.model.CheckoutLocale
import com.garvatro.components.rememberme.di.DiComponent

/**
 * Creates the remember-me part of a session, or null when the session offers none.
 */
class CheckoutRememberMeFactory(private val paymentSession: PaymentSession, private val logger: Logger) {
    fun create(checkoutComponents: InternalCheckoutComponents): CheckoutRememberMe? {
        // Returns null when no payment method in the session has the remember-me type value.
        if (paymentSession.paymentMethods.none { it.type == PaymentMethodName.RememberMe.value }) return null
        val configuration = checkoutComponents.configuration
        // One payment reference per create call; the pay lambda given to the component forwards
        // each call to it.
        val pay = RememberMePaymentReference(checkoutComponents)
        // onError reports the error with the first registered component as its source; with no
        // components registered, nothing is reported.
        return CheckoutRememberMe(
            DiComponent(
                context = configuration.context,
                publicKey = configuration.publicKey,
                environment = configuration.environment,
                configuration = configuration.rememberMeConfiguration,
                paymentSession = paymentSession,
                appearance = configuration.appearance,
                kmpConfig = {
                    it.copy(
                        locale = CheckoutLocale.from(configuration.locale.tag),
                        designTokens = configuration.appearance.toKmpDesignTokens(),
                        translations = configuration.translation.toKmpTranslations(),
                    )
                },
                logger = logger,
                logDetails = LogDetailsImpl(logger.mobileSessionId, paymentSession.id, PaymentMethodName.RememberMe),
                paymentStateFlow = checkoutComponents.paymentStateFlow,
                componentCallback = configuration.componentCallback,
                pay = { pay(it) },
                onError = { error ->
                    checkoutComponents.components.values.firstOrNull()?.let { configuration.componentCallback.onError?.invoke(it, error) }
                },
            ),
        )
    }
}
