/*
 * Drives the CVV field: it accepts digit characters, validates the stored text against the current
 * card scheme and writes the result to the shared payment state manager. Valid text goes into both
 * the field and the manager's cvv, while invalid text only hides the error. Coroutines started at
 * creation watch scheme and validity and set the AMEX placeholder when the scheme is AMEX, the
 * default one otherwise.
 */
package com.garvatro.components.card.ui.component.cvv

import androidx.lifecycle.viewModelScope

import com.garvatro.components.card.CardSchemeCollectLambda
import com.garvatro.components.card.CardValidationObserver
import com.garvatro.components.card.operations.api.CardValidator
import com.garvatro.components.card.ui.component.base.InputComponentViewModel
import com.garvatro.components.card.ui.manager.PaymentStateManager
import com.garvatro.components.interfaces.error.model.OperationsError
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.operations.ValidationResult
import com.garvatro.components.interfaces.operations.extensions.isValid
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.ui.model.CardScheme
import com.garvatro.components.ui.model.state.InputComponentState
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.combine

internal class CVVViewModel @Inject constructor(
    styleMapper: Mapper<InputComponentStyle, InputComponentViewStyle>,
    stateMapper: Mapper<InputComponentStyle, InputComponentState>,
    private val cardValidator: CardValidator,
    private val paymentStateManager: PaymentStateManager,
    @Named("cvvStyle") style: InputComponentStyle,
    resourceProvider: ResourceProvider,
    @Named(value = "cko_onChangeCallback") onChangeInvocation: () -> Unit
) : InputComponentViewModel(
    styleMapper,
    stateMapper,
    style,
    paymentStateManager,
    resourceProvider,
    onChangeInvocation
) {

    init {
        shouldUpdateTextOnInputTextChanged.value = true
        // Both observers run in viewModelScope, so they stop when the view model is cleared.
        viewModelScope.launch(block = CardSchemeCollectLambda(this@CVVViewModel))
        viewModelScope.launch { CardValidationObserver(paymentStateManager, this@CVVViewModel, resourceProvider)() }
        // combine emits when either validity or scheme changes; the validity value passes through
        // unused and the scheme is reread from its current value. For example, a change from
        // another scheme to AMEX sets the AMEX placeholder, and a change back restores the
        // default.
        viewModelScope.launch {
            paymentStateManager.isCvvValid
                .combine(paymentStateManager.cardScheme) { isValid, _ -> isValid }
                .collect {
                    val cardScheme = paymentStateManager.cardScheme.value

                    // The AMEX placeholder is used whenever the card scheme is AMEX;
                    // every other case falls back to the default.
                    if (cardScheme == CardScheme.AMEX) {
                        state.inputFieldState.placeholderText.value =
                            strings.cardSecurityCodePlaceholderAmexLabel
                    } else {
                        state.inputFieldState.placeholderText.value =
                            strings.placeHolderCvvText
                    }
                }
        }
    }

    /**
     * Char.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
     */
    override fun inputTextChangeFilter(charAt: Char) = charAt.isDigit()

    /**
     * Checks the text held in state together with the current scheme, so the same digits can pass
     * under one scheme and fail under another.
     */
    override fun validate(inputText: String): ValidationResult<Unit> {
        val text = state.inputFieldState.text.value
        val cardScheme = paymentStateManager.cardScheme.value
        val result = cardValidator.validateCvv(text, cardScheme)

        // A new validity value also emits through the combine in init, refreshing the placeholder.
        paymentStateManager.isCvvValid.value = result.isValid()

        return result
    }

    override fun onInvalidInputTextChanged(error: OperationsError) = hideError()

    /**
     * The CVV is kept in the shared manager as well as in the field state.
     */
    override fun onValidInputTextChanged(validInputText: String) {
        state.inputFieldState.text.value = validInputText
        paymentStateManager.cvv.value = validInputText
    }
}
