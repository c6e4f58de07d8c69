/*
 * Handles the card expiry date field. Only digits pass the input filter, and each change is
 * checked through CardValidator. The text and a validity flag are published to
 * PaymentStateManager. validate and the two change handlers override InputComponentViewModel hooks
 * and share the field's text and maxLength state. maxLength is 3 or 4 depending on the typed
 * prefix, so the date only counts as valid once the field is full.
 */
package com.garvatro.components.card.ui.component.expirydate

import androidx.lifecycle.viewModelScope
import com.garvatro.components.card.ExpiryDateInitAction
import com.garvatro.components.card.R
import com.garvatro.components.card.operations.api.CardValidator
import com.garvatro.components.card.ui.component.base.InputComponentViewModel
import com.garvatro.components.card.ui.manager.PaymentStateManager
import com.garvatro.components.card.utils.extensions.isInvalidTeenMonthPrefix
import com.garvatro.components.card.utils.extensions.isSingleDigitMonthPrefix
import com.garvatro.components.interfaces.error.model.OperationsError
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.operations.ValidationResult
import com.garvatro.components.interfaces.operations.extensions.isValid
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.ui.model.state.InputComponentState
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Named

internal class ExpiryDateViewModel @Inject constructor(
    styleMapper: Mapper<InputComponentStyle, InputComponentViewStyle>,
    stateMapper: Mapper<InputComponentStyle, InputComponentState>,
    private val cardValidator: CardValidator,
    internal val paymentStateManager: PaymentStateManager,
    @Named("expiryDateStyle") inputStyle: InputComponentStyle,
    private val resourceProvider: ResourceProvider,
    @Named("cko_onChangeCallback") onChangeInvocation: () -> Unit,
) : InputComponentViewModel(
    styleMapper,
    stateMapper,
    inputStyle,
    paymentStateManager,
    resourceProvider,
    onChangeInvocation,
) {

    init {
        // Runs the init action in viewModelScope, so it is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch(block = ExpiryDateInitAction(this))
    }

    /**
     * Rejects every non-digit character, so the " / " separator exists only in the displayed text
     * added by ExpiryDateVisualTransformation.
     */
    override fun inputTextChangeFilter(char: Char) = char.isDigit()

    override fun validate(inputText: String): ValidationResult<Unit> {
        // Splits the raw digit string into the month and year parts that validateExpiryDate
        // checks.
        val (month, year) = cardValidator.extractDateToMonthAndYear(inputText)

        val validationResult = cardValidator.validateExpiryDate(month, year)
        // Validity needs both a valid result and a full field, which is read from the stored text
        // rather than inputText. For example, stored "1226" with maxLength 4 counts, while "122"
        // with maxLength 4 does not.
        paymentStateManager.isExpiryDateValid.update {
            validationResult.isValid && state.inputFieldState.text.value.length == state.inputFieldState.maxLength.value
        }

        return validationResult
    }

    override fun onValidInputTextChanged(validInputText: String) {
        // A single digit month is shown with a leading "0", so one digit less is typed
        state.inputFieldState.maxLength.value = if (validInputText.isSingleDigitMonthPrefix() || validInputText.isInvalidTeenMonthPrefix()) {
            // Three typed digits fill the field, because the visual transformation prepends "0"
            // for these prefixes and so displays four.
            3
        } else {
            4
        }
        state.inputFieldState.text.value = validInputText
        // Mirrors the accepted text into the shared payment state for other components to read.
        paymentStateManager.expiryDate.value = state.inputFieldState.text.value
    }

    override fun onInvalidInputTextChanged(error: OperationsError) {
        // Every rejected change clears the shared validity flag before the error code is
        // inspected.
        paymentStateManager.isExpiryDateValid.update { false }
        if (error.errorCode == CardValidator.EXPIRY_DATE_INVALID) {
            showError(resourceProvider.getString(R.string.cko_card_expiry_date_invalid))
            // Drops the last stored character, so the field steps back one digit after an invalid
            // date.
            state.inputFieldState.text.value = state.inputFieldState.text.value.dropLast(1)
        } else {
            val currentText = state.inputFieldState.text.value
            // Recomputes maxLength from the current text with the same rule as
            // onValidInputTextChanged, then clears any shown error.
            state.inputFieldState.maxLength.value = if (currentText.isSingleDigitMonthPrefix() || currentText.isInvalidTeenMonthPrefix()) {
                3
            } else {
                4
            }
            hideError()
        }
    }
}
