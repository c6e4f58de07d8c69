/*
 * Wires one card form by hand. It derives the shared state's requirements from the config's style,
 * owns the mappers and the token repository, and fills the view-model factories through generated
 * members injectors. Every view model it builds receives the same PaymentStateManager, so all
 * screens and fields share one set of card details. Cardholder name view models are made per
 * field: a builder captures a style, then builds a Dagger factory from fixed instances.
 */
package com.garvatro.frames.di.injector

import com.garvatro.base.mapper.Mapper
import com.garvatro.frames.component.base.InputComponentState
import com.garvatro.frames.component.cardholdername.CardHolderNameViewModel
import com.garvatro.frames.component.cardholdername.CardHolderNameViewModel_Factory
import com.garvatro.frames.component.cardholdername.CardHolderNameViewModel_Factory_MembersInjector
import com.garvatro.frames.di.component.CardHolderNameViewModelSubComponent
import com.garvatro.frames.mapper.InputComponentStyleToStateMapper
import com.garvatro.frames.mapper.InputComponentStyleToViewStyleMapper
import com.garvatro.frames.screen.manager.PaymentStateManager
import com.garvatro.frames.screen.paymentdetails.PaymentDetailsViewModel
import com.garvatro.frames.screen.paymentform.PaymentFormViewModel
import com.garvatro.frames.screen.paymentform.PaymentFormViewModel_Factory
import com.garvatro.frames.screen.paymentform.PaymentFormViewModel_Factory_MembersInjector
import com.garvatro.frames.screen.paymentform.model.PaymentFormConfig
import com.garvatro.frames.style.component.CardHolderNameComponentStyle
import com.garvatro.frames.style.component.base.InputComponentStyle
import com.garvatro.frames.style.theme.PaymentFormComponentField
import com.garvatro.frames.style.view.InputComponentViewStyle
import com.garvatro.tokenization.repository.TokenRepository
import dagger.internal.InstanceFactory
import dagger.internal.Provider

/** The object graph of one card form: its shared state, mappers and token client, and the injection of its view-model factories. */
class PaymentFormInjector(val paymentFormConfig: PaymentFormConfig) {
    val style = paymentFormConfig.style

    /**
     * The name counts as required if either name field is both shown and not optional. For
     * example, a hidden card-form name field alongside a required billing-form name field still
     * makes the name required.
     */
    val paymentStateManager = PaymentStateManager(
        paymentFormConfig.supportedCardSchemeList,
        isCardHolderNameRequired = listOf(
            PaymentFormComponentField.CardHolderName, PaymentFormComponentField.BillingFormCardHolderName,
        ).map(style::component).any { !it.isFieldHidden && !it.isFieldOptional },
        isBillingAddressRequired = style.component(PaymentFormComponentField.AddBillingSummaryButton)
            .let { !it.isFieldHidden && !it.isFieldOptional },
    )

    val inputComponentStyleMapper: Mapper<InputComponentStyle, InputComponentViewStyle> =
        InputComponentStyleToViewStyleMapper()

    val inputComponentStateMapper: Mapper<InputComponentStyle, InputComponentState> =
        InputComponentStyleToStateMapper()

    /**
     * Private, so the token repository is reached only through the payment details view model
     * built below.
     */
    private val tokenRepository = TokenRepository(paymentFormConfig.publicKey, paymentFormConfig.environment)

    /**
     * Builds a new view model on every call. The payment details screen passes this to its
     * initializer, so its store keeps the first one built.
     */
    fun paymentDetailsViewModel() =
        PaymentDetailsViewModel(paymentStateManager, tokenRepository, paymentFormConfig.paymentFlowHandler)

    fun inject(factory: PaymentFormViewModel.Factory) =
        PaymentFormViewModel_Factory_MembersInjector.create(PaymentFormViewModel_Factory.create()).injectMembers(factory)

    /**
     * The provider creates a fresh builder each time it is read, so two fields' styles never share
     * a builder.
     */
    fun inject(factory: CardHolderNameViewModel.Factory) =
        CardHolderNameViewModel_Factory_MembersInjector.create(Provider { CardHolderNameSubComponentBuilder() })
            .injectMembers(factory)

    private inner class CardHolderNameSubComponentBuilder : CardHolderNameViewModelSubComponent.Builder {
        // Must be set through style before build runs; reading it unset throws.
        private lateinit var style: CardHolderNameComponentStyle

        override fun style(style: CardHolderNameComponentStyle) = apply { this.style = style }

        override fun build(): CardHolderNameViewModelSubComponent {
            // Each dependency is wrapped as a fixed instance, so every view model from this
            // factory shares the injector's manager and mappers.
            val factory = CardHolderNameViewModel_Factory.create(
                InstanceFactory.create(paymentStateManager),
                InstanceFactory.create(inputComponentStyleMapper),
                InstanceFactory.create(inputComponentStateMapper),
                InstanceFactory.create(style),
            )
            return object : CardHolderNameViewModelSubComponent {
                // A getter, so each read asks the factory for a new view model. The Factory reads
                // it once per create.
                override val cardHolderNameViewModel: CardHolderNameViewModel get() = factory.get()
            }
        }
    }
}
