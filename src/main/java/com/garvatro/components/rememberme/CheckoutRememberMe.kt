/*
 * The remember-me entry point for one payment session, built around a DiComponent that supplies
 * every repository and use case. Its init block prefills the save-card form from the configured
 * contact data. It then starts the account lookup on the main dispatcher and sets accountChecked
 * when the lookup returns. RememberMeView composes nothing until that flag is true. The other
 * members read the component's screen, config and save-card state.
 */
package com.garvatro.components.rememberme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.garvatro.components.interfaces.component.RememberMeConfiguration
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.rememberme.di.DiComponent
import com.garvatro.components.rememberme.model.CustomerInfo
import com.garvatro.components.rememberme.model.RememberMeScreen
import com.garvatro.components.rememberme.utils.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Remember-me (saved cards) of a session, as the Flow and the card component see it. Creating it
 * sets up the one-time-code module for this session, looks up whether the configured shopper has
 * an account, and prefills the save-card form with the configured contact details.
 */
class CheckoutRememberMe internal constructor(internal val di: DiComponent) {
    /**
     * Starts false and is set to true once the account lookup coroutine finishes; RememberMeView
     * waits on it.
     */
    internal val accountChecked = MutableStateFlow(false)

    init {
        // Prefilling only happens when the configuration carries data. The phone country is
        // matched by dialing code among the supported countries, and an empty code is used when no
        // phone is set.
        configuration()?.data?.let { data ->
            di.saveCardViewStateRepository().prefill(
                CustomerInfo(
                    email = data.email,
                    phoneNumber = data.phone?.number,
                    phoneCountry = Country.fromDialingCode(data.phone?.countryCode.orEmpty(), supportedCountries()),
                ),
            )
        }
        // The use case is taken from the component before the coroutine starts, on the thread
        // running init.
        val accountCheck = di.checkIsAccountAvailableUseCase()
        CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
            // When no email is configured, the lookup gets an empty string. Its result is not read
            // here.
            accountCheck.execute(configuration()?.data?.email.orEmpty())
            // Set only after execute returns, which lets RememberMeView compose the navigation
            // host.
            accountChecked.value = true
        }
    }

    /**
     * The method the remember-me screen on show stands for: RememberMe over the saved cards, Card
     * while a new card is entered; null when nothing is shown.
     */
    fun currentScreen(): PaymentMethodName? = when (di.screenRepository().state) {
        RememberMeScreen.Wallet -> PaymentMethodName.RememberMe
        RememberMeScreen.Alternative -> PaymentMethodName.Card
        else -> null
    }

    /**
     * Comes from the DiComponent and is null when remember-me was not configured.
     */
    fun configuration(): RememberMeConfiguration? = di.config()

    fun supportedCountries(): List<Country> = Constants.SUPPORTED_COUNTRIES

    /**
     * Reads the current value of the save-card state, not a subscription.
     */
    fun isSaveCardChecked(): Boolean = di.saveCardViewStateRepository().state.value.isChecked

    /**
     * The customer token the card is saved with, or null (the form then shows what is wrong).
     */
    fun getCustomerJWTTokenOrShowError(): String? = di.saveCardViewStateRepository().customerTokenOrShowError()

    /**
     * The save-card part of the card form.
     */
    @Composable
    fun SaveCardView() = SaveCardNavHostView(di)

    /**
     * The remember-me screens around the Flow's own methods (alternativeView): the sign-in when the
     * shopper has an account, then the saved cards; shown once the account is looked up.
     */
    @Composable
    fun RememberMeView(
        alternativeView: @Composable () -> Unit,
        addCardView: @Composable () -> Unit,
        onSubmitNewCard: suspend (String, Boolean, () -> Unit) -> Unit,
        onSendCardMetaDataRequest: suspend (String) -> Result<CardMetadata>,
        isTokenizationInProgress: () -> Boolean,
    ) {
        // Collected as Compose state, so this view recomposes when the lookup finishes.
        val checked by accountChecked.collectAsState()
        // Returning early means no remember-me screen is drawn before the lookup ends.
        if (!checked) return
        RememberMeNavHostView(
            Modifier,
            di,
            alternativeView,
            addCardView,
            onSubmitNewCard,
            di.screenRepository(),
            onSendCardMetaDataRequest,
            isTokenizationInProgress,
        )
    }
}
