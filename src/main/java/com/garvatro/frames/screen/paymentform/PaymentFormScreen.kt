/*
 * Hosts the card form and shows the payment details or the billing form according to the view
 * model's screen value. System back is handled here: navigateBack is tried first, and when it
 * reports false the handler's onBackPressed runs.
 */
package com.garvatro.frames.screen.paymentform

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garvatro.frames.di.injector.PaymentFormInjector
import com.garvatro.frames.screen.billingform.BillingFormScreen
import com.garvatro.frames.screen.paymentdetails.PaymentDetailsScreen

/** The card form: the payment details, or the billing form opened from them. Back leaves the billing form, then the form. */
@Composable
fun PaymentFormScreen(injector: PaymentFormInjector) {
    val viewModel: PaymentFormViewModel = viewModel(factory = PaymentFormViewModel.Factory(injector))
    val handler = injector.paymentFormConfig.paymentFlowHandler
    BackHandler { if (!viewModel.navigateBack()) handler.onBackPressed() }
    Box(Modifier.fillMaxSize().background(Color(injector.style.colors.backgroundColor))) {
        when (viewModel.screen) {
            // The header's back action skips the view model and goes straight to the handler.
            PaymentFormViewModel.Screen.PaymentDetails -> PaymentDetailsScreen(injector, handler::onBackPressed) {
                viewModel.screen = PaymentFormViewModel.Screen.BillingForm
            }
            // Closing the billing form uses the same navigateBack call as system back.
            PaymentFormViewModel.Screen.BillingForm -> BillingFormScreen(injector) { viewModel.navigateBack() }
        }
    }
}
