package com.garvatro.components.interfaces.component

import android.content.Context
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.api.FlowCoordinator
import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import com.garvatro.components.interfaces.localisation.Locale
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.PaymentSessionResponse
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens

/**
 * Merchant configuration. Without a payment session only standalone components can be created.
 */
data class CheckoutComponentConfiguration(
    val context: Context,
    val paymentSession: PaymentSessionResponse? = null,
    val publicKey: String,
    val environment: Environment,
    val locale: Locale? = null,
    val translations: Map<Locale, Map<ComponentTranslationKey, String>>? = null,
    val componentCallback: ComponentCallback = ComponentCallback(),
    val flowCoordinators: Map<PaymentMethodName, FlowCoordinator> = emptyMap(),
    val appearance: DesignTokens? = null,
    val rememberMeConfiguration: RememberMeConfiguration = RememberMeConfiguration(),
) {
    /**
     * The part of the configuration a session-bound CheckoutComponents works with.
     */
    data class Payment(
        val context: Context,
        val paymentSession: PaymentSessionResponse,
        val publicKey: String,
        val environment: Environment,
        val locale: Locale,
        val translation: Map<ComponentTranslationKey, String>?,
        val componentCallback: ComponentCallback,
        val flowCoordinators: Map<PaymentMethodName, FlowCoordinator>,
        val appearance: DesignTokens?,
        val rememberMeConfiguration: RememberMeConfiguration,
    )
}
