/*
 * Declares the one call through which a session obtains a ready CardComponent from its
 * configuration, session values and callbacks.
 */
package com.garvatro.components.card

import android.content.Context
import com.garvatro.components.card.model.CardComponentConfig
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.component.ComponentOption
import com.garvatro.components.interfaces.component.RememberMeConfiguration
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import com.garvatro.components.interfaces.model.CardTokenDetails
import com.garvatro.components.interfaces.model.ComponentResult
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.model.paymentsession.PaymentSession
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.rememberme.CheckoutRememberMe
import java.util.Locale
import kotlinx.coroutines.flow.StateFlow

/**
 * Creates the card component of a session. onTokenResult receives the tokenised card (or the
 * error) and whether the shopper asked to remember it.
 */
internal interface CardComponentFactory {
    /**
     * Most parameters match CardComponent's constructor by name and type.
     * rememberMeInheritedConfig, paymentSession and componentOption have no counterpart there. The
     * constructor's supported-schemes repository, display-CVV repository and button action are not
     * parameters here, so an implementation has to obtain them itself.
     */
    @Suppress("LongParameterList")
    fun create(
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
        logger: Logger,
    ): CardComponent
}
