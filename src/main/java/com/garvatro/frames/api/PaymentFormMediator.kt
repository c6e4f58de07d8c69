/*
 * Shows the card form by setting PaymentFormScreen as an activity's content.
 */
package com.garvatro.frames.api

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.garvatro.frames.di.injector.PaymentFormInjector
import com.garvatro.frames.screen.paymentform.PaymentFormScreen
import com.garvatro.frames.screen.paymentform.model.PaymentFormConfig

/** Puts the card form on a screen. */
class PaymentFormMediator(private val paymentFormConfig: PaymentFormConfig) {

    /** Makes the card form the activity's content. */
    fun setActivityContent(activity: ComponentActivity) {
        // Each call makes a new injector from the same config, so each screen gets its own.
        val injector = PaymentFormInjector(paymentFormConfig)
        activity.setContent { PaymentFormScreen(injector) }
    }
}
