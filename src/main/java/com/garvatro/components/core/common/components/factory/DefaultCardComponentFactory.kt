/*
 * Builds a CardComponent by resolving its settings from optional component options, the payment
 * session and the remember-me state. Supported card schemes are worked out separately for plain
 * card entry and for remember-me. Both lists go into a repository together with a lambda that
 * reads remember-me's current screen. CVV display is set up the same way, so both repositories
 * choose between their card and remember-me settings when they are queried, not when the component
 * is created.
 */
package com.garvatro.components.core.common.components.factory

import android.content.Context
import com.garvatro.components.card.CardComponent
import com.garvatro.components.card.CardComponentFactory
import com.garvatro.components.card.model.CardComponentConfig
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.component.ComponentOption
import com.garvatro.components.interfaces.component.PaymentButtonAction
import com.garvatro.components.interfaces.component.RememberMeConfiguration
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import com.garvatro.components.interfaces.model.CardTokenDetails
import com.garvatro.components.interfaces.model.ComponentResult
import com.garvatro.components.interfaces.model.DisplayCvvConfiguration
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.model.paymentsession.PaymentSession
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.rememberme.CheckoutRememberMe
import com.garvatro.components.rememberme.utils.mapToComponentName
import com.garvatro.components.ui.data.DisplayCvvRepository
import com.garvatro.components.ui.data.SupportedSchemesRepository
import com.garvatro.components.ui.utils.extensions.getSupportedCardSchemes
import java.util.Locale
import kotlinx.coroutines.flow.StateFlow

@Suppress("LongParameterList")
object DefaultCardComponentFactory : CardComponentFactory {

    override fun create(
        config: CardComponentConfig,
        context: Context,
        environment: Environment,
        publicKey: String,
        translation: Map<ComponentTranslationKey, String>?,
        designTokens: DesignTokens?,
        locale: Locale,
        paymentStateFlow: StateFlow<PaymentState>,
        onTokenResult: (ComponentResult<CardTokenDetails, out CheckoutError>, Boolean) -> Unit,
        rememberMeInheritedConfig: RememberMeConfiguration,
        paymentSession: PaymentSession,
        rememberMe: CheckoutRememberMe?,
        componentOption: ComponentOption?,
        logDetails: LogDetails,
        logger: Logger
    ): CardComponent {
        // When either componentOption or its paymentButtonAction is null, the button falls back to
        // PAYMENT.
        val buttonActionType = componentOption?.paymentButtonAction ?: PaymentButtonAction.PAYMENT
        // The scheme list comes from the card configuration in the options, checked against the
        // payment session; the trailing lambda chooses which schemes property is read.
        val supportedCardSchemes =
            getSupportedCardSchemes(
                componentOption?.cardConfiguration,
                PaymentMethodName.Card,
                paymentSession,
            ) { cardSchemes }
        // This is the same resolution as above, but it uses the inherited remember-me
        // configuration under the RememberMe payment method name.
        val supportedRememberMeSchemes =
            getSupportedCardSchemes(
                rememberMeInheritedConfig,
                PaymentMethodName.RememberMe,
                paymentSession,
            ) { cardSchemes }
        // The lambda is passed instead of a value, so the repository reads the current remember-me
        // screen each time it needs it.
        val supportedSchemesRepository =
            SupportedSchemesRepository(
                supportedCardSchemes,
                supportedRememberMeSchemes,
            ) { rememberMe.currentCardComponentName() }
        // Card CVV display falls back to SHOW when no configuration is given, while remember-me
        // CVV display is always SHOW.
        val displayCvvRepository =
            DisplayCvvRepository(
                cardDisplayCvv = componentOption?.cardConfiguration?.displayCvvConfiguration
                    ?: DisplayCvvConfiguration.SHOW,
                rememberMeDisplayCvv = DisplayCvvConfiguration.SHOW,
            ) { rememberMe.currentRememberMeComponentName() }
        return CardComponent(
            config,
            environment,
            publicKey,
            context,
            translation,
            paymentStateFlow,
            onTokenResult,
            supportedSchemesRepository,
            displayCvvRepository,
            designTokens,
            locale,
            logger,
            logDetails,
            buttonActionType,
            rememberMe,
        )
    }

    /**
     * When rememberMe is null, the safe call gives null, and mapToComponentName is then called on
     * that null receiver with Card as its argument.
     */
    private fun CheckoutRememberMe?.currentRememberMeComponentName() =
        this?.currentScreen().mapToComponentName(PaymentMethodName.Card)

    /**
     * The body is identical to currentRememberMeComponentName, so both repositories see the same
     * mapped screen name.
     */
    private fun CheckoutRememberMe?.currentCardComponentName() =
        this?.currentScreen().mapToComponentName(PaymentMethodName.Card)
}
