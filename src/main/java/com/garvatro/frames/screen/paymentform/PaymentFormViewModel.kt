/*
 * Keeps which card-form screen is shown as Compose state, so composables that read screen redraw
 * when it changes, and navigateBack steps from the billing form back to the payment details.
 */
package com.garvatro.frames.screen.paymentform

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvatro.frames.di.injector.PaymentFormInjector
import javax.inject.Inject

/** Which screen of the card form is shown: the payment details, or the billing form opened from them. */
class PaymentFormViewModel @Inject constructor() : ViewModel() {
    var screen by mutableStateOf(Screen.PaymentDetails)

    /** Goes back one screen; false when there is none left in the form. */
    fun navigateBack(): Boolean {
        if (screen == Screen.PaymentDetails) return false
        screen = Screen.PaymentDetails
        return true
    }

    enum class Screen { PaymentDetails, BillingForm }

    class Factory(injector: PaymentFormInjector) : ViewModelProvider.Factory {
        @Inject
        lateinit var viewModel: PaymentFormViewModel

        init {
            // The injector must fill viewModel here, before create reads it; create then returns
            // that one instance for whatever class is asked.
            injector.inject(this)
        }

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModel as T
    }
}
