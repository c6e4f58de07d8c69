/*
 * Drives the card number field and the scheme and BIN state it shares with the payment state
 * manager. Each keystroke stores the digits, detects a scheme, adjusts the maximum length and may
 * start a BIN lookup, then the base class validates. The lookup's result comes back through
 * handleCardMetaDataResult, which refreshes scheme, length and validation while the number still
 * starts with that BIN. Five coroutines started in init react to scheme, metadata and validation
 * changes for the view model's lifetime.
 */
package com.garvatro.components.card.ui.component.cardnumber

import android.text.TextUtils
import android.view.View
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import com.garvatro.components.card.CardMetadataLookupCoroutine
import com.garvatro.components.card.CardSchemeCollector
import com.garvatro.components.card.CardSchemeCombineLambda
import com.garvatro.components.card.CardSchemeObserverCoroutine
import com.garvatro.components.card.CardValidationObserver
import com.garvatro.components.card.MerchantCardErrorLambda
import com.garvatro.components.card.model.CardNumberComponentStyle
import com.garvatro.components.card.model.CardNumberViewStyleState
import com.garvatro.components.card.model.InfoBottomSheetViewStyleState
import com.garvatro.components.card.model.RetryCardMataDataApiContext
import com.garvatro.components.card.operations.api.CardValidator
import com.garvatro.components.card.operations.model.LoggingEventIdentifiers
import com.garvatro.components.card.operations.network.repository.CardMetaDataRepository
import com.garvatro.components.card.operations.network.repository.CardMetaDataRepositoryImpl
import com.garvatro.components.card.operations.validator.CardTypeValidator
import com.garvatro.components.card.ui.component.base.InputComponentViewModel
import com.garvatro.components.card.ui.manager.PaymentStateManager
import com.garvatro.components.card.utils.constants.CardNumberConstants
import com.garvatro.components.interfaces.error.model.OperationsError
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.model.CallbackResult
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.interfaces.operations.ValidationResult
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.interfaces.usecase.UseCase
import com.garvatro.components.ui.model.CardScheme
import com.garvatro.components.ui.model.state.InputComponentState
import com.garvatro.components.ui.model.state.TextLabelState
import com.garvatro.components.ui.model.style.base.ContainerStyle
import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle
import com.garvatro.components.ui.utils.extensions.toCardScheme
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The card number field: digits spaced by the scheme's groups, the scheme from the leading digits
 * and, from eight digits on, from the BIN lookup; a co-badged card offers its schemes to choose
 * from. A number of its scheme's full length that fails the check digit shows its error.
 */
@Suppress("LongParameterList")
class CardNumberViewModel(
    viewStyleMapper: Mapper<InputComponentStyle, InputComponentViewStyle>,
    stateMapper: Mapper<InputComponentStyle, InputComponentState>,
    labelViewStyleMapper: Mapper<TextLabelStyle, TextLabelViewStyle>,
    labelStateMapper: Mapper<TextLabelStyle, TextLabelState>,
    containerModifierMapper: Mapper<ContainerStyle, Modifier>,
    private val cardValidator: CardValidator,
    val paymentStateManager: PaymentStateManager,
    cardNumberStyle: CardNumberComponentStyle,
    resourceProvider: ResourceProvider,
    val cardMetaDataRepository: CardMetaDataRepository,
    val schemeChoiceUiVisibilityUseCase: UseCase<CardMetadata?, Map<CardScheme, ImageStyle>>,
    designTokens: DesignTokens,
    onChangeInvocation: () -> Unit,
    private val cardBinChangedCallback: (CardMetadata) -> CallbackResult,
    locale: Locale,
    @JvmField val cardTypeValidator: CardTypeValidator,
) : InputComponentViewModel(
    viewStyleMapper,
    stateMapper,
    cardNumberStyle.inputStyle,
    paymentStateManager,
    resourceProvider,
    onChangeInvocation,
) {
    /**
     * Right-to-left layout is detected once from the locale and passed to the number
     * transformation.
     */
    private val isRtl = TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL

    /**
     * Replaces only the visual transformation of the base style. The transformation is given the
     * payment state's cardScheme flow and the layout direction.
     */
    override val style: InputComponentViewStyle = super.style.let {
        it.copy(inputFieldStyle = it.inputFieldStyle.copy(visualTransformation = CardNumberTransformation(paymentStateManager.cardScheme, isRtl)))
    }

    /**
     * The schemes of a co-badged card the shopper may choose from; empty for any other card.
     */
    @JvmField
    val schemeChoices = MutableStateFlow<Map<CardScheme, ImageStyle>>(emptyMap())

    /**
     * One icon style per supported scheme, 16 high and 30 wide.
     */
    val cardSchemeIconImageStyles = MutableStateFlow(
        paymentStateManager.supportedCardSchemeList.map { ImageStyle(image = it.imageId, height = ICON_HEIGHT, width = ICON_WIDTH) },
    )

    /**
     * Re-keys the choices by each scheme's enum ordinal. Eagerly starts collecting at once in
     * viewModelScope, so the value is current even before the UI subscribes.
     */
    val cardSchemeSelectionIconImageStyles: StateFlow<Map<Int, ImageStyle>> =
        schemeChoices.map { choices -> choices.mapKeys { it.key.ordinal } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    /**
     * Built once from the number style, with the stored colour values wrapped in Compose Color.
     */
    internal val viewStyleState: CardNumberViewStyleState = cardNumberStyle.infoBottomSheetStyle.let { sheet ->
        CardNumberViewStyleState(
            containerModifier = containerModifierMapper.map(cardNumberStyle.containerStyle),
            selectedBorderColor = Color(cardNumberStyle.selectedSchemeBorderColor),
            infoImageStyle = cardNumberStyle.infoImageStyle,
            textLabelStyle = labelViewStyleMapper.map(cardNumberStyle.infoLabelStyle),
            textLabelState = labelStateMapper.map(cardNumberStyle.infoLabelStyle),
            infoBottomSheetViewStyleState = InfoBottomSheetViewStyleState(
                titleStyle = labelViewStyleMapper.map(sheet.titleStyle),
                titleState = labelStateMapper.map(sheet.titleStyle),
                descriptionStyle = labelViewStyleMapper.map(sheet.descriptionStyle),
                descriptionState = labelStateMapper.map(sheet.descriptionStyle),
                closeIconImageStyle = sheet.closeIconImageStyle,
                containerColor = Color(sheet.containerColor),
            ),
        )
    }

    /**
     * The scheme the typed digits point to, copied into the payment state when known.
     */
    private val detectedCardScheme = MutableStateFlow(CardScheme.UNKNOWN)

    /**
     * The BIN last sent for lookup. It stops the same BIN from being looked up on every further
     * keystroke, and it is cleared when the number gets too short or a lookup fails.
     */
    private var lookedUpBin: String? = null

    init {
        // The field starts at the longest length allowed for an unknown scheme, which is the last
        // value of its lengths.
        state.inputFieldState.maxLength.value = cardValidator.cardNumberLengths(CardScheme.UNKNOWN).last
        // Each launch holds its own coroutine because collect suspends for as long as the view
        // model lives.
        viewModelScope.launch { detectedCardScheme.collect(CardSchemeCollector(this@CardNumberViewModel)) }
        viewModelScope.launch { CardSchemeObserverCoroutine(this@CardNumberViewModel)() }
        viewModelScope.launch { CardSchemeCombineLambda(this@CardNumberViewModel)() }
        viewModelScope.launch { MerchantCardErrorLambda(this@CardNumberViewModel)() }
        viewModelScope.launch { CardValidationObserver(paymentStateManager, this@CardNumberViewModel, resourceProvider)() }
    }

    override fun inputTextChangeFilter(char: Char) = char.isDigit()

    override fun onInputTextChanged(text: String) {
        // Only digits are kept, so 4242 4242 becomes 42424242.
        val number = text.filter(::inputTextChangeFilter)
        paymentStateManager.cardNumber.value = number
        val scheme = schemeOf(number)
        // Clearing the field resets the payment scheme directly; for a non-empty number only
        // detectedCardScheme changes here.
        if (number.isEmpty()) paymentStateManager.cardScheme.value = CardScheme.UNKNOWN
        detectedCardScheme.value = scheme
        // The maximum length follows the detected scheme, so the field accepts more or fewer
        // digits as the scheme changes.
        state.inputFieldState.maxLength.value = cardValidator.cardNumberLengths(scheme).last
        // The lookup step comes before super. Validation therefore already sees the metadata
        // cleared or kept for the new digits.
        lookUpBin(number)
        super.onInputTextChanged(text)
    }

    /**
     * Uses the same scheme choice as detection. Every result updates isCardNumberValid, whether it
     * comes from typing, from losing focus or from a refresh after a lookup.
     */
    override fun validate(inputText: String): ValidationResult<Unit> =
        cardValidator.validateCardNumber(inputText, schemeOf(inputText)).also {
            paymentStateManager.isCardNumberValid.value = it is ValidationResult.Success
        }

    /**
     * While typing, only a wrong number shows its error; an incomplete one waits for the field to
     * be left or the pay button.
     */
    override fun onInvalidInputTextChanged(error: OperationsError) =
        if (error.errorCode == CardValidator.CARD_NUMBER_INVALID || error.errorCode == CardValidator.CARD_SCHEME_NOT_SUPPORTED) {
            showError(error.message)
        } else {
            hideError()
        }

    fun onCardSchemeSelected(cardScheme: CardScheme) {
        // Only the preferred scheme changes; detection and validation are left as they are.
        paymentStateManager.preferredCardScheme.value = cardScheme
    }

    /**
     * Asks the merchant's card-BIN hook about the card; a refusal is shown on the field and keeps
     * the card from being paid with.
     */
    fun processCardBinChangedCallback(cardMetadata: CardMetadata) {
        val answer = cardBinChangedCallback(cardMetadata)
        // Any answer other than Rejected stores an empty message in place of an earlier refusal.
        paymentStateManager.merchantCardNotSupportedErrorMessage.value = (answer as? CallbackResult.Rejected)?.errorMessage.orEmpty()
    }

    /**
     * Runs a lookup, and once more when the gateway could not answer it.
     */
    suspend fun <T> executeWithRetry(block: suspend () -> T): Pair<T, RetryCardMataDataApiContext> {
        // The first result decides. A success, or a failure that is not retryable, returns at once
        // with wasRetried false.
        val first = block()
        if (!first.isRetryableFailure()) return first to RetryCardMataDataApiContext(wasRetried = false, secondTimeRetryable = false)
        // At most one retry. The context records whether the second failure would also have been
        // retryable: two exceptions without a gateway status give wasRetried true and
        // secondTimeRetryable true.
        val second = block()
        return second to RetryCardMataDataApiContext(wasRetried = true, secondTimeRetryable = second.isRetryableFailure())
    }

    /**
     * Keeps a lookup's answer while the number still starts with its BIN; a failed lookup leaves
     * the scheme from the leading digits.
     */
    fun handleCardMetaDataResult(
        result: Result<CardMetadata>,
        retryContext: RetryCardMataDataApiContext,
        bin: String,
        cardNumber: String,
    ) {
        // The number is read again because typing goes on during the lookup. If 42424242 was
        // looked up but the field now holds 5555, the result is dropped.
        val current = paymentStateManager.cardNumber.value
        if (!current.startsWith(bin)) return
        // On failure, lookedUpBin is cleared so the next keystroke with the same BIN asks again.
        // The warning is logged only through CardMetaDataRepositoryImpl, and its message gives the
        // digit count, not the digits.
        result.onSuccess { metadata ->
            paymentStateManager.cardMetadata.value = metadata
            // The stored metadata now feeds schemeOf, so scheme and maximum length are recomputed
            // from it.
            detectedCardScheme.value = schemeOf(current)
            state.inputFieldState.maxLength.value = cardValidator.cardNumberLengths(schemeOf(current)).last
            // Validates again without onChangeInvocation, so a lookup result does not fire the
            // merchant's change callback.
            if (current.isNotEmpty()) onValueChange(current)
        }.onFailure { error ->
            lookedUpBin = null
            (cardMetaDataRepository as? CardMetaDataRepositoryImpl)?.logCardMetadataWarning(
                LoggingEventIdentifiers.CARD_METADATA_RESPONSE_FAILURE,
                "Card metadata lookup for ${cardNumber.length} digits failed" + if (retryContext.wasRetried) " after a retry" else "",
                error as? Exception ?: Exception(error),
            )
        }
    }

    /**
     * The scheme of a number: the BIN lookup's when its answer covers these digits, else the one
     * the leading digits belong to.
     */
    private fun schemeOf(number: String): CardScheme {
        val metadata = paymentStateManager.cardMetadata.value
        // The lookup's scheme counts only from the threshold length on and only while the number
        // starts with the looked-up BIN. A scheme that maps to UNKNOWN falls through to local
        // detection.
        val known = metadata?.takeIf { number.length >= CardNumberConstants.CARD_META_DATA_THRESHOLD && number.startsWith(it.bin) }
            ?.scheme?.toCardScheme()?.takeIf { it != CardScheme.UNKNOWN }
        return known ?: cardValidator.detectScheme(number)
    }

    private fun lookUpBin(number: String) {
        // Below the threshold any earlier metadata is dropped, so a shortened number cannot keep a
        // lookup's scheme.
        if (number.length < CardNumberConstants.CARD_META_DATA_THRESHOLD) {
            lookedUpBin = null
            paymentStateManager.cardMetadata.value = null
            return
        }
        val bin = number.take(CardNumberConstants.CARD_META_DATA_THRESHOLD)
        // Digits typed past the threshold that leave the leading threshold digits unchanged start
        // no new lookup.
        if (bin == lookedUpBin) return
        lookedUpBin = bin
        // Old metadata is cleared before the new lookup, so schemeOf uses local detection until
        // the answer arrives.
        paymentStateManager.cardMetadata.value = null
        // The whole typed number is handed on, not just the BIN.
        viewModelScope.launch { CardMetadataLookupCoroutine(number, this@CardNumberViewModel)() }
    }

    private fun Any?.isRetryableFailure(): Boolean {
        // Anything that is not a Result, or a successful Result, is not a failure.
        val error = (this as? Result<*>)?.exceptionOrNull() ?: return false
        // A gateway error retries according to its isRetryable, and any other exception counts as
        // retryable. An HTTP 503 or a thrown exception retries; a 400 does not.
        return (error as? CardMetaDataRepositoryImpl.CardMetaDataException)?.error?.isRetryable ?: true
    }

    private companion object {
        /**
         * Fixed size of every scheme icon in cardSchemeIconImageStyles.
         */
        const val ICON_HEIGHT = 16
        const val ICON_WIDTH = 30
    }
}
