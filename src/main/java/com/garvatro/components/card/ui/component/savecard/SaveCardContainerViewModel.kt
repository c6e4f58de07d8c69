/*
 * Holds remember-me data for the save-card container. prefilledData is built once from the
 * remember-me configuration, and a validation observer runs only when remember-me is present.
 */
package com.garvatro.components.card.ui.component.savecard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvatro.components.card.SaveCardValidationObserver
import com.garvatro.components.card.ui.manager.PaymentStateManager
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.rememberme.CheckoutRememberMe
import com.garvatro.components.rememberme.model.CustomerInfo
import javax.inject.Inject
import kotlinx.coroutines.launch

class SaveCardContainerViewModel @Inject constructor(
    val rememberMe: CheckoutRememberMe?,
    val paymentStateManager: PaymentStateManager
) : ViewModel() {

    /**
     * Null when rememberMe, its configuration or its data is null. A missing phone country code
     * reaches the lookup as an empty string.
     */
    internal val prefilledData: CustomerInfo? = rememberMe?.configuration()?.data?.let {
        CustomerInfo(
            email = it.email,
            phoneNumber = it.phone?.number,
            phoneCountry = Country.fromDialingCode(
                it.phone?.countryCode.orEmpty(),
                countries = rememberMe.supportedCountries()
            )
        )
    }

    init{
        if (rememberMe != null) {
            // The observer is invoked inside viewModelScope, so it stops when this ViewModel is
            // cleared.
            viewModelScope.launch { SaveCardValidationObserver(this@SaveCardContainerViewModel)() }
        }
    }
}
