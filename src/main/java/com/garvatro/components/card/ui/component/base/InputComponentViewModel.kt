/*
 * Base class for the card form's text fields. A subclass supplies validate and may override the
 * character filter and the valid and invalid hooks. onValueChange runs, in order, the filter, the
 * optional write-back, validation and the hooks; onInputTextChanged adds the change callback after
 * them. Errors are shown through the shared errorState and inputFieldState via showError and
 * hideError.
 */
package com.garvatro.components.card.ui.component.base

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.garvatro.components.card.ui.manager.PaymentStateManager
import com.garvatro.components.interfaces.error.model.OperationsError
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.operations.ValidationResult
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.ui.model.state.InputComponentState
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle

/**
 * A card form field: its style and state, and what happens as it is typed in. Each change is
 * filtered, validated and passed to onValidInputTextChanged or onInvalidInputTextChanged; leaving a
 * field that holds a wrong value shows the validator's message.
 */
abstract class InputComponentViewModel(
    styleMapper: Mapper<InputComponentStyle, InputComponentViewStyle>,
    stateMapper: Mapper<InputComponentStyle, InputComponentState>,
    inputStyle: InputComponentStyle,
    val stateManager: PaymentStateManager,
    val resources: ResourceProvider,
    private val onChangeInvocation: () -> Unit,
) : ViewModel() {

    /**
     * Open so that a subclass can derive a style from it, as the card number field does to add its
     * transformation.
     */
    open val style: InputComponentViewStyle = styleMapper.map(inputStyle)

    val state: InputComponentState = stateMapper.map(inputStyle)

    /**
     * When set, the filtered text replaces what the field shows.
     */
    val shouldUpdateTextOnInputTextChanged = mutableStateOf(false)

    val strings = Strings()

    /**
     * By default every character is kept.
     */
    open fun inputTextChangeFilter(char: Char): Boolean = true

    internal abstract fun validate(inputText: String): ValidationResult<Unit>

    open fun onValidInputTextChanged(validInputText: String) = Unit

    /**
     * By default an invalid value only hides the error while typing; the message waits until focus
     * is lost.
     */
    internal open fun onInvalidInputTextChanged(error: OperationsError) = hideError()

    /**
     * A change typed into the field; the merchant's change callback follows.
     */
    open fun onInputTextChanged(text: String) {
        // Validation runs before onChangeInvocation, so the merchant's callback sees state that is
        // already updated.
        onValueChange(text)
        onChangeInvocation()
    }

    /**
     * A change typed into a field whose shown text a visual transformation makes; the change
     * callback waits for onTransformationApplied.
     */
    fun onValueChange(text: String) {
        val filtered = text.filter(::inputTextChangeFilter)
        // The write-back happens before validation, so the field shows the filtered text even when
        // it fails; with a digit filter, 42a4 becomes 424.
        if (shouldUpdateTextOnInputTextChanged.value) state.inputFieldState.text.value = filtered
        when (val result = validate(filtered)) {
            is ValidationResult.Success -> {
                hideError()
                onValidInputTextChanged(filtered)
            }
            is ValidationResult.Failure -> onInvalidInputTextChanged(result.error)
        }
    }

    /**
     * The text is ignored; only the change callback fires.
     */
    fun onTransformationApplied(@Suppress("UNUSED_PARAMETER") text: String) = onChangeInvocation()

    /**
     * Leaving a non-empty field validates what it shows again and displays the failure message. An
     * empty field, or gaining focus, shows nothing, and a valid value leaves the error state as it
     * is.
     */
    open fun onFocusChanged(isFocused: Boolean) {
        val text = state.inputFieldState.text.value
        if (!isFocused && text.isNotEmpty()) {
            (validate(text) as? ValidationResult.Failure)?.let { showError(it.error.message) }
        }
    }

    fun showError(message: String) {
        state.errorState.text.value = message
        state.errorState.isVisible.value = true
        state.inputFieldState.isError.value = true
    }

    /**
     * Leaves the error text in place; it only hides the message and clears the field's error flag.
     */
    fun hideError() {
        state.errorState.isVisible.value = false
        state.inputFieldState.isError.value = false
    }

    /**
     * Placeholders of the security code: as many dots as the scheme's code has digits.
     */
    class Strings(
        val placeHolderCvvText: String = "•••",
        val cardSecurityCodePlaceholderAmexLabel: String = "••••",
    )
}
