/*
 * Checks an input field whenever the validation trigger emits true, and shows an error when the
 * check fails. A false value does nothing, and a passing result leaves any shown error as it is.
 */
package com.garvatro.components.card

import com.garvatro.components.card.ui.component.base.InputComponentViewModel
import com.garvatro.components.interfaces.operations.ValidationResult
import com.garvatro.components.interfaces.operations.extensions.isValid
import com.garvatro.components.interfaces.ui.ResourceProvider
import kotlinx.coroutines.flow.FlowCollector

class ValidationTriggerCollector(
    private val viewModel: InputComponentViewModel,
    private val resourceProvider: ResourceProvider
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            // The text is read at the moment of the trigger, so the check sees whatever was typed
            // last.
            val rawText = viewModel.state.inputFieldState.text.value
            val res = viewModel.validate(rawText)
            if (!res.isValid()) {
                // An empty field gets the generic "required" message instead of the validator's error
                if (rawText.isBlank()) {
                    viewModel.showError(resourceProvider.getString(com.garvatro.components.ui.R.string.cko_form_required))
                } else {
                    // This line runs only when the result is not valid and the field has text. The
                    // result is then cast to Failure to read its error message, so text the
                    // validator rejects shows that failure's own message.
                    viewModel.showError((res as ValidationResult.Failure).error.message)
                }
            }
        }
    }
}
