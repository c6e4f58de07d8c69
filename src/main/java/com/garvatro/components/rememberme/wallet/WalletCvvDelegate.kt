package com.garvatro.components.rememberme.wallet

import androidx.compose.runtime.mutableStateOf
import com.garvatro.components.interfaces.data.PrimitiveStateRepository
import com.garvatro.components.interfaces.operations.ValidationResult
import com.garvatro.components.interfaces.operations.extensions.isValid
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.rememberme.InputItemStateRepository
import com.garvatro.components.ui.R
import com.garvatro.components.ui.model.CardScheme
import com.garvatro.components.ui.model.InputComponentViewItem
import com.garvatro.components.ui.model.error.ValidationError

internal class WalletCvvDelegate(
    cvvInputViewItem: InputComponentViewItem,
    private val resourceProvider: ResourceProvider
) {
    internal val cvvComponent: PrimitiveStateRepository<InputComponentViewItem> =
        InputItemStateRepository(cvvInputViewItem)  // Expose as internal to ViewModel

    // Track whether the CVV field has been focused
    private val hasFocused = mutableStateOf(false)

    // Set error state for the CVV field
    private fun setErrorState(hasError: Boolean) {
        cvvComponent.state.inputFieldState.isError.value = hasError
        cvvComponent.state.errorState.isVisible.value = hasError
    }

    // Find the maximum length of the CVV based on the global and local card schemes
    internal fun findMaxCvvLength(
        globalCardScheme: CardScheme?,
        localCardScheme: CardScheme
    ): Int {
        // The larger of the two schemes' maximum lengths wins, so a 4-digit scheme on either side
        // allows 4 digits; without a global scheme, the UNKNOWN scheme's maximum stands in.
        return maxOf(
            globalCardScheme?.cvvLength?.max()
                ?: CardScheme.UNKNOWN.cvvLength.max(),
            localCardScheme.cvvLength.max()
        )
    }

    // Handle when the CVV field gains or loses focus
    internal fun onFocusChanged(isFocused: Boolean) {
        when {
            isFocused -> hasFocused.value = true
            // Losing focus validates only after the field has been focused once and holds
            // non-blank text, so an untouched or emptied field shows no error until validateCvv
            // runs.
            !isFocused && hasFocused.value && cvvComponent.state.inputFieldState.text.value.isNotBlank() -> {
                val text = cvvComponent.state.inputFieldState.text.value
                when (val validationResult = validateInput(text)) {
                    is ValidationResult.Success<*> -> setErrorState(false)
                    is ValidationResult.Failure -> {
                        cvvComponent.state.errorState.text.value = validationResult.error.message
                        setErrorState(true)
                    }
                }
            }
        }
    }

    // Update the CVV input text and validate it
    fun onInputTextChanged(inputText: String, updateCvv: (String?) -> Unit) {
        // Non-digits are stripped before storing, so pasted text like "1 2a3" becomes "123".
        val digits = inputText.filter { it.isDigit() }
        cvvComponent.state.inputFieldState.text.value = digits // Set digits-only input
        // Any visible error is cleared on every keystroke; it comes back only on blur or on
        // validateCvv.
        setErrorState(false)  // Reset error state

        val validationResult = validateInput(digits)
        // The callback fires only for a complete, valid CVV; partial input never reaches
        // updateCvv.
        if (isValid(validationResult)) {
            cvvComponent.state.inputFieldState.text.value = digits // Set CVV-specific string
            updateCvv(digits)
        }
    }

    // Reset the input state
    internal fun resetInputState() {
        // The text is cleared here but the error message text is left as is; only its visibility
        // is turned off.
        cvvComponent.state.inputFieldState.text.value = ""
        cvvComponent.state.inputFieldState.isError.value = false
        cvvComponent.state.errorState.isVisible.value = false
    }

    // Set the maximum length for the CVV input
    internal fun setMaxCvvLength(cvvInput: Int?) {
        // A null maximum makes every later validation fail until a length is set.
        cvvComponent.state.inputFieldState.maxLength.value = cvvInput
    }

    // Validate the CVV field and show error if necessary
    internal fun validateCvv(): Boolean {
        val validationResult = validateInput(cvvComponent.state.inputFieldState.text.value)
        if (!isValid(validationResult)) {
            // Blank input gets the "required" message instead of the invalid-code message from
            // validateInput.
            if (cvvComponent.state.inputFieldState.text.value.isBlank()) {
                cvvComponent.state.errorState.text.value =
                    resourceProvider.getString(R.string.cko_form_required)
                setErrorState(true)
            } else {
                (validationResult as? ValidationResult.Failure)?.let { result ->
                    cvvComponent.state.errorState.text.value = result.error.message
                    setErrorState(true)
                }
            }
        }
        return isValid(validationResult)
    }

    // Helper to validate CVV input
    private fun validateInput(cvv: String): ValidationResult<Unit> {
        val maxLength = cvvComponent.state.inputFieldState.maxLength.value
        // A CVV is accepted only when its length equals the current maximum exactly; with no
        // maximum set, every input fails, including an empty string.
        if (maxLength == null || maxLength != cvv.length || !cvv.all { it.isDigit() }) {
            return ValidationResult.Failure(
                error = ValidationError(
                    "ValidationError:1003",
                    resourceProvider.getString(R.string.cko_card_security_code_invalid)
                )
            )
        }
        return ValidationResult.Success(Unit)
    }
}
