/*
 * Builds the card component's dependency graph once, at construction, from the merchant's
 * configuration and the session's inputs. It then serves as the entry point that the renderer and
 * the remember-me form call into. submitWithRememberMe and the metadata lookup both go through
 * diComponent. The random key keeps this component's view models apart from those of any other
 * card component in the same store.
 */
package com.garvatro.components.card

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.garvatro.components.card.di.component.CardDIComponent
import com.garvatro.components.card.di.component.DaggerCardDIComponent
import com.garvatro.components.card.model.CardComponentConfig
import com.garvatro.components.card.operations.network.model.CardMetaDataRequest
import com.garvatro.components.card.ui.manager.PaymentStateManager
import com.garvatro.components.card.utils.extensions.hasInvalidCardFieldsForComponentSubmit
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.api.PaymentMethodComponent
import com.garvatro.components.interfaces.component.CardConfiguration
import com.garvatro.components.interfaces.component.PaymentButtonAction
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import com.garvatro.components.interfaces.model.CallbackResult
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.interfaces.model.CardTokenDetails
import com.garvatro.components.interfaces.model.ComponentResult
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.model.TokenizationResult
import com.garvatro.components.rememberme.CheckoutRememberMe
import com.garvatro.components.ui.data.DisplayCvvRepository
import com.garvatro.components.ui.data.SupportedSchemesRepository
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.flow.StateFlow

/**
 * The card payment method: card number, expiry date, security code, card holder name, the error
 * of the last attempt and the pay button, which tokenises the card and hands the token to
 * onTokenResult for the payment. Its state and gateway clients live in its own graph
 * (CardDIComponent); its view models are kept by the screen's view-model store under a key of
 * this component.
 */
@Suppress("LongParameterList", "UnusedPrivateProperty")
class CardComponent internal constructor(
    private val config: CardComponentConfig,
    private val environment: Environment,
    private val publicKey: String,
    private val context: Context,
    private val translation: Map<ComponentTranslationKey, String>?,
    private val paymentStateFlow: StateFlow<PaymentState>,
    private val onTokenResult: (ComponentResult<CardTokenDetails, out CheckoutError>, Boolean) -> Unit,
    private val supportedSchemesRepository: SupportedSchemesRepository,
    private val displayCvvRepository: DisplayCvvRepository,
    private val designTokens: DesignTokens?,
    private val locale: Locale,
    private val logger: Logger,
    private val logDetails: LogDetails,
    private val buttonActionType: PaymentButtonAction,
    internal val rememberMe: CheckoutRememberMe?,
) : PaymentMethodComponent {

    override val name: PaymentMethodName = PaymentMethodName.Card

    /**
     * A new random UUID per instance, which the renderer appends to every view-model key (for
     * example AddressViewModel-<uuid>), so two card components on one screen get separate view
     * models.
     */
    internal val key: String = UUID.randomUUID().toString()

    internal val showPayButton: Boolean get() = config.showPayButton

    /**
     * True whenever the configuration carries any address configuration; the renderer then adds
     * the billing address section.
     */
    internal val showsBillingAddress: Boolean get() = config.addressConfiguration != null

    /**
     * Built eagerly in the property initialiser, so the graph exists before the first Render.
     * Missing design tokens fall back to a default DesignTokens, and missing merchant hooks fall
     * back to callbacks answering Accepted, so the graph always gets non-null callbacks. Scheme
     * names are lowercased, so a scheme named VISA is passed as visa.
     */
    internal val diComponent: CardDIComponent = DaggerCardDIComponent.builder()
        .context(context)
        .environment(environment)
        .publicKey(publicKey)
        .designTokens(designTokens ?: DesignTokens())
        .locale(locale)
        .paymentStateFlow(paymentStateFlow)
        .supportedSchemesRepository(supportedSchemesRepository)
        .displayCvvRepository(displayCvvRepository)
        .cardConfiguration(
            CardConfiguration(
                cardSchemes = supportedSchemesRepository.supportedSchemes().map { it.name.lowercase() },
                displayCvvConfiguration = displayCvvRepository.displayCvv(),
            ),
        )
        .logger(logger)
        .logDetails(logDetails)
        .paymentButtonAction(buttonActionType)
        .rememberMe(rememberMe)
        .addressConfiguration(config.addressConfiguration)
        .onTokenResult(onTokenResult)
        .onChange(TriggerOnChangeReference(this))
        .onCardBinChanged(config.componentCallback.onCardBinChanged ?: { CallbackResult.Accepted })
        .onTokenized(config.componentCallback.onTokenized ?: acceptToken)
        .build()

    /**
     * Always reports available, with no suspension or network call.
     */
    override suspend fun isAvailable(): Boolean = true

    @Composable
    override fun Render() {
        // remember keyed on this component keeps one renderer across recompositions and makes a
        // new one only for a different component.
        remember(this) { CardComponentViewRenderer(this) }.Render()
    }

    /**
     * Reads only the state flow's current value, so it is true solely while the state is exactly
     * InProgress; it neither suspends nor observes later changes.
     */
    fun isTokenizationInProgress(): Boolean = paymentStateFlow.value == PaymentState.InProgress

    /**
     * The Flow reports changes of the chosen method itself; the card has no change callback of its
     * own to call.
     */
    fun triggerOnChange() = Unit

    /**
     * Wraps the BIN in a request for the graph's metadata repository; the Result carries either
     * the metadata or the failure.
     */
    suspend fun onSendCardMetaDataRequest(bin: String): Result<CardMetadata> =
        diComponent.cardMetaDataRepository().sendCardMetaDataRequest(CardMetaDataRequest(bin))

    /**
     * Pays with the card in the form on behalf of the remember-me save-card form: token is the
     * shopper's remember-me token, kept with the card when rememberMe is set; success runs once the
     * card is tokenised.
     */
    suspend fun submitWithRememberMe(token: String, rememberMe: Boolean, success: () -> Unit) {
        val paymentStateManager = diComponent.paymentStateManager()
        // Either the shopper's token or the SAVE_CARD_UNCHECKED marker is written before
        // validation, so the saved-card choice is already in the payment state when the action
        // runs.
        paymentStateManager.rememberMeJWTToken.value = if (rememberMe) token else PaymentStateManager.SAVE_CARD_UNCHECKED
        // Set before the check below, so the flag is raised even when invalid fields stop the
        // submission.
        paymentStateManager.isCardValidationTriggered.value = true
        if (!hasInvalidCardFieldsForComponentSubmit(paymentStateManager)) {
            // Reached only when no field is invalid; otherwise the method returns without ever
            // calling success.
            diComponent.paymentOperationManager().performAction(success, null, null)
        }
    }

    private companion object {
        /**
         * Without a merchant hook every token is accepted.
         */
        val acceptToken: suspend (TokenizationResult) -> CallbackResult = { CallbackResult.Accepted }
    }
}
