package com.garvatro.components.card

import android.content.Context
import androidx.compose.runtime.Composable
import com.garvatro.components.card.model.CardComponentConfig
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.api.PaymentMethodComponent
import com.garvatro.components.interfaces.component.PaymentButtonAction
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.interfaces.model.CardTokenDetails
import com.garvatro.components.interfaces.model.ComponentResult
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.ui.data.DisplayCvvRepository
import com.garvatro.components.ui.data.SupportedSchemesRepository
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import java.util.Locale
import kotlinx.coroutines.flow.StateFlow

/**
 * The card payment method. Its form (number, expiry, CVV, name, billing address, pay button) is
 * the card part's; this class holds what the Flow hands it and the members the Flow calls.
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
) : PaymentMethodComponent {

    override val name: PaymentMethodName = PaymentMethodName.Card

    override suspend fun isAvailable(): Boolean = true

    @Composable
    override fun Render() = Unit

    fun isTokenizationInProgress(): Boolean = paymentStateFlow.value == PaymentState.InProgress

    fun triggerOnChange() = Unit

    suspend fun onSendCardMetaDataRequest(bin: String): Result<CardMetadata> =
        Result.failure(UnsupportedOperationException("card metadata lookup is the card form's"))

    suspend fun submitWithRememberMe(token: String, rememberMe: Boolean, success: () -> Unit) = Unit
}
