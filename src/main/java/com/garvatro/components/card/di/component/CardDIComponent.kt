/*
 * Declares what a card component's dependency graph hands out and what it needs before it can
 * exist. A caller fills the nested Builder, which CardDIComponentBuilder implements, with the
 * Android context, gateway settings, design tokens, locale, payment state flow, repositories,
 * configuration, logging and four callbacks, and then calls build. The finished graph gives out
 * the payment state and operation managers, the card metadata repository and a builder for the
 * address sub-component. Every view model made through the graph therefore works from the same
 * inputs.
 */
package com.garvatro.components.card.di.component

import android.content.Context
import com.garvatro.components.card.di.base.Injector
import com.garvatro.components.card.operations.PaymentOperationManager
import com.garvatro.components.card.operations.network.repository.CardMetaDataRepository
import com.garvatro.components.card.ui.manager.PaymentStateManager
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.component.AddressConfiguration
import com.garvatro.components.interfaces.component.CardConfiguration
import com.garvatro.components.interfaces.component.PaymentButtonAction
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.model.CallbackResult
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.interfaces.model.CardTokenDetails
import com.garvatro.components.interfaces.model.ComponentResult
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.model.TokenizationResult
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.rememberme.CheckoutRememberMe
import com.garvatro.components.ui.data.DisplayCvvRepository
import com.garvatro.components.ui.data.SupportedSchemesRepository
import java.util.Locale
import kotlinx.coroutines.flow.StateFlow

/**
 * The dependency graph of one card component (CardComponentGraph): its shared payment state, the
 * gateway clients and the sub-components its view models come from.
 */
interface CardDIComponent : Injector {
    fun paymentStateManager(): PaymentStateManager

    fun paymentOperationManager(): PaymentOperationManager

    fun cardMetaDataRepository(): CardMetaDataRepository

    /**
     * The caller calls build on the returned builder to get the address view-model sub-component
     * from this graph.
     */
    fun addressViewModelSubComponentBuilder(): AddressViewModelSubComponent.Builder

    /**
     * What the card component hands its graph.
     */
    @Suppress("TooManyFunctions")
    interface Builder {
        fun context(context: Context): Builder
        fun environment(environment: Environment): Builder
        fun publicKey(publicKey: String): Builder
        fun designTokens(designTokens: DesignTokens): Builder
        fun locale(locale: Locale): Builder
        /**
         * The flow is taken as a read-only StateFlow, so through this reference the graph can read
         * and collect the payment state but cannot emit into it.
         */
        fun paymentStateFlow(paymentStateFlow: StateFlow<PaymentState>): Builder
        fun supportedSchemesRepository(repository: SupportedSchemesRepository): Builder
        fun displayCvvRepository(repository: DisplayCvvRepository): Builder
        fun cardConfiguration(configuration: CardConfiguration): Builder
        fun logger(logger: Logger): Builder
        fun logDetails(logDetails: LogDetails): Builder
        fun paymentButtonAction(action: PaymentButtonAction): Builder
        /**
         * The two nullable bindings are the only optional ones, and leaving them unset keeps them
         * null.
         */
        fun rememberMe(rememberMe: CheckoutRememberMe?): Builder
        fun addressConfiguration(configuration: AddressConfiguration?): Builder
        fun onTokenResult(callback: (ComponentResult<CardTokenDetails, out CheckoutError>, Boolean) -> Unit): Builder
        fun onChange(callback: () -> Unit): Builder
        fun onCardBinChanged(callback: (CardMetadata) -> CallbackResult): Builder
        /**
         * This is a suspend function type, so Java sees it as a two-argument function whose second
         * argument is the coroutine continuation.
         */
        fun onTokenized(callback: suspend (TokenizationResult) -> CallbackResult): Builder
        fun build(): CardDIComponent
    }
}
