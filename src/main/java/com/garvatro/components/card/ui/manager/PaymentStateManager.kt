/*
 * Holds each piece of card-form state as a StateFlow that views write and observe, so a change
 * made by one view reaches every collector. The scheme list and the CVV setting are read fresh
 * from their repositories on each access. isReadyForTokenization folds the validity flows into one
 * answer. The payment state is only read here, never written.
 */
package com.garvatro.components.card.ui.manager

import com.garvatro.components.card.CvvValidationCombiner
import com.garvatro.components.interfaces.component.CardConfiguration
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.interfaces.model.DisplayCvvConfiguration
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.model.contact.ContactData
import com.garvatro.components.ui.data.DisplayCvvRepository
import com.garvatro.components.ui.data.SupportedSchemesRepository
import com.garvatro.components.ui.model.CardScheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

/**
 * The card component's shared state: what each field holds and whether it is valid, the scheme
 * from the number and the BIN lookup, the billing contact, the remember-me token and the payment
 * state the session reports. One instance serves every view model of a card component.
 */
class PaymentStateManager(
    private val supportedSchemesRepository: SupportedSchemesRepository,
    private val displayCvvRepository: DisplayCvvRepository,
    paymentStateFlow: StateFlow<PaymentState>,
    val cardConfiguration: CardConfiguration,
) {
    /**
     * Field text. Validity is kept apart in the matching is...Valid flows, which start false.
     */
    val cardNumber = MutableStateFlow("")
    val expiryDate = MutableStateFlow("")
    val cvv = MutableStateFlow("")
    val cardHolderName = MutableStateFlow("")

    val cardScheme = MutableStateFlow(CardScheme.UNKNOWN)
    /**
     * UNKNOWN means no choice was made, and toTokenRequest then sends no preferred scheme.
     */
    val preferredCardScheme = MutableStateFlow(CardScheme.UNKNOWN)
    /**
     * Null until the lookup answers. SchemeChoiceUiVisibilityUseCase offers no choice for null.
     */
    val cardMetadata = MutableStateFlow<CardMetadata?>(null)

    val isCardNumberValid = MutableStateFlow(false)
    val isExpiryDateValid = MutableStateFlow(false)
    val isCvvValid = MutableStateFlow(false)
    val isCardHolderNameValid = MutableStateFlow(false)
    /**
     * Starts true, unlike the field flows, so the scheme does not block the form until something
     * reports it invalid.
     */
    val isCardSchemeValid = MutableStateFlow(true)
    /**
     * When true, an invalid CVV blocks submission even under an OPTIONAL or HIDE setting.
     */
    val isCvvRequiredScheme = MutableStateFlow(false)

    /**
     * True until the billing address section says otherwise, so a form without one is not held up.
     */
    val isAddressValid = MutableStateFlow(true)

    val isCardValidationTriggered = MutableStateFlow(false)
    val contactData = MutableStateFlow<ContactData?>(null)
    val rememberMeJWTToken = MutableStateFlow<String?>(null)

    val paymentState: StateFlow<PaymentState> = paymentStateFlow
    val uiPaymentErrorMessage = MutableStateFlow("")

    /**
     * Why the merchant or the SDK refuses the card entered; empty while it is accepted.
     */
    val merchantCardNotSupportedErrorMessage = MutableStateFlow("")

    /**
     * Read from the repository on every access, never cached.
     */
    val supportedCardSchemeList: List<CardScheme>
        get() = supportedSchemesRepository.supportedSchemes()

    val displayCvvConfiguration: DisplayCvvConfiguration
        get() = displayCvvRepository.displayCvv()

    /**
     * The token of the shopper's save-card choice, or null when none was given or the box is
     * unchecked.
     */
    fun rememberMeJWTTokenOrNull(): String? = rememberMeJWTToken.value?.takeIf { it != SAVE_CARD_UNCHECKED }

    /**
     * True while every field the form shows holds a valid value.
     */
    fun isReadyForTokenization(): Flow<Boolean> {
        // The CVV setting is read once here, so a flow already returned keeps the setting it was
        // built with.
        val combiner = CvvValidationCombiner(PaymentFormStateManager(displayCvvConfiguration))
        val fields = combine(isCardNumberValid, isExpiryDateValid, isCardHolderNameValid, isCvvValid, isCvvRequiredScheme) {
                number, expiry, holder, cvvValid, cvvRequired ->
            combiner.invoke(number, expiry, holder, cvvValid, cvvRequired)
        }
        // StateFlows always hold a value, so this emits as soon as it is collected. A non-empty
        // refusal message alone makes it false, even with every field valid.
        return combine(fields, isCardSchemeValid, isAddressValid, merchantCardNotSupportedErrorMessage) {
            fieldsValid, schemeValid, addressValid, refusal -> fieldsValid && schemeValid && addressValid && refusal.isEmpty()
        }
    }

    /**
     * Default and Declined both give false.
     */
    fun isPaymentInProgressOrCompleted(): Boolean =
        paymentState.value == PaymentState.InProgress || paymentState.value == PaymentState.Completed

    companion object {
        /**
         * What SaveCardCollector stores when the save-card box is unchecked.
         */
        const val SAVE_CARD_UNCHECKED = "save_card_unchecked"
    }
}
