/*
 * Card holder name field: validation marks blank text invalid and reports the result to the
 * payment state, and valid text becomes the stored holder name. CardValidationObserver is started
 * for the view model's lifetime with the payment state and this field.
 */
package com.garvatro.components.card.ui.component.cardholdername

import androidx.lifecycle.viewModelScope
import com.garvatro.components.card.CardValidationObserver
import com.garvatro.components.card.ui.component.base.InputComponentViewModel
import com.garvatro.components.card.ui.manager.PaymentStateManager
import com.garvatro.components.interfaces.error.model.OperationsError
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.operations.ValidationResult
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.ui.R
import com.garvatro.components.ui.model.error.ValidationError
import com.garvatro.components.ui.model.state.InputComponentState
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle
import kotlinx.coroutines.launch

/**
 * The card holder's name as printed on the card; it may not be left blank.
 */
class CardHolderNameViewModel(
    viewStyleMapper: Mapper<InputComponentStyle, InputComponentViewStyle>,
    stateMapper: Mapper<InputComponentStyle, InputComponentState>,
    private val paymentStateManager: PaymentStateManager,
    style: InputComponentStyle,
    resourceProvider: ResourceProvider,
    onChangeInvocation: () -> Unit,
) : InputComponentViewModel(viewStyleMapper, stateMapper, style, paymentStateManager, resourceProvider, onChangeInvocation) {

    init {
        viewModelScope.launch { CardValidationObserver(paymentStateManager, this@CardHolderNameViewModel, resourceProvider)() }
    }

    override fun validate(inputText: String): ValidationResult<Unit> {
        // Uses isNotBlank, so spaces alone fail. The validity flag is set on every validate call,
        // including the one made when focus is lost.
        val valid = inputText.isNotBlank()
        paymentStateManager.isCardHolderNameValid.value = valid
        return if (valid) {
            ValidationResult.Success(Unit)
        } else {
            ValidationResult.Failure(ValidationError(NAME_REQUIRED, resources.getString(R.string.cko_form_required)))
        }
    }

    /**
     * Stores the text as typed, without trimming, so " A B" keeps its leading space.
     */
    override fun onValidInputTextChanged(validInputText: String) {
        paymentStateManager.cardHolderName.value = validInputText
    }

    /**
     * An invalid value clears the stored name, so the payment state does not keep an earlier name
     * while the field is blank. The message waits until focus is lost.
     */
    override fun onInvalidInputTextChanged(error: OperationsError) {
        paymentStateManager.cardHolderName.value = ""
        hideError()
    }

    private companion object {
        const val NAME_REQUIRED = "ValidationError:1007"
    }
}
