/*
 * Provides the component entry point for standalone mode, where there is no payment session. Every
 * payment-method call and activity-result call throws a configuration error, and that error is
 * logged as it is built. Standalone components are built in two steps: createComponentConfig fills
 * a config from the shared configuration and componentLocale, then create wraps it in the matching
 * component.
 */
package com.garvatro.components.core.common.components

import com.garvatro.address.AddressComponent
import com.garvatro.components.interfaces.api.CheckoutComponents
import com.garvatro.components.interfaces.api.PaymentMethodComponent
import com.garvatro.components.interfaces.api.StandaloneComponent
import com.garvatro.components.interfaces.component.CheckoutComponentConfiguration
import com.garvatro.components.interfaces.component.ComponentOption
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.error.CheckoutErrorDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.localisation.Locale
import com.garvatro.components.interfaces.model.AddressComponentConfig
import com.garvatro.components.interfaces.model.ComponentConfig
import com.garvatro.components.interfaces.model.ComponentName
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.StandaloneComponentName
import com.garvatro.components.interfaces.utils.Constants
import com.garvatro.components.interfaces.utils.mapToLocale

@Suppress("TooManyFunctions", "NotImplemented")
class StandaloneCheckoutComponents(
    private val logger: Logger,
    private val configuration: CheckoutComponentConfiguration,
) : CheckoutComponents {

    /**
     * Resolved once at construction, and used by createComponentConfig both for the mapped locale
     * and as the key for the translation lookup.
     */
    override val componentLocale: Locale = configuration.locale ?: Constants.DEFAULT_LOCALE

    // Payment method components need a payment session, which standalone mode does not have.
    private fun createIntegrationError(name: ComponentName?): CheckoutError.Integration {
        val details =
            CheckoutErrorDetails.Integration(logger.mobileSessionId, "", name)
        // The error is logged inside also before it is returned, so each throwing caller logs
        // exactly once and gets back the same instance.
        return CheckoutError.Integration(
            "PaymentSessionResponse cannot be blank.",
            CheckoutErrorCode.CONFIGURATION_INVALID,
            details,
        ).also {
            logger.logError(it)
        }
    }

    /**
     * throw has type Nothing, so the declared PaymentMethodComponent return type is met without
     * ever returning.
     */
    override fun create(
        componentName: ComponentName.Flow,
        specificOptions: ComponentOption?,
    ): PaymentMethodComponent = throw createIntegrationError(componentName)

    /**
     * This when is an expression, so it must be exhaustive; a new StandaloneComponentName subtype
     * needs a branch here and in create.
     */
    internal fun createComponentConfig(name: StandaloneComponentName): ComponentConfig =
        when (name) {
            is ComponentName.Address ->
                AddressComponentConfig(
                    name,
                    componentLocale.mapToLocale(),
                    configuration.translations?.get(componentLocale),
                    configuration.appearance,
                    true,
                )
        }

    /**
     * No component is involved here, so the error details carry a null name.
     */
    override fun handleActivityResult(
        resultCode: Int,
        paymentData: String,
    ): Nothing = throw createIntegrationError(null)

    override fun create(
        componentName: PaymentMethodName,
        specificOptions: ComponentOption?,
    ): PaymentMethodComponent = throw createIntegrationError(componentName)

    /**
     * The cast works only because the Address branch of createComponentConfig builds an
     * AddressComponentConfig; changing that branch would make the cast fail at runtime.
     */
    override fun create(componentName: StandaloneComponentName): StandaloneComponent =
        when (componentName) {
            is ComponentName.Address ->
                AddressComponent(createComponentConfig(componentName) as AddressComponentConfig)
        }
}
