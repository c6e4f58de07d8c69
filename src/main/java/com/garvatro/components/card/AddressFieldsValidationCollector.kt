/*
 * Validates required address fields whenever true is emitted and the checkbox is unchecked, then
 * shows or hides the required-field error and stores the result in isAddressValid.
 */
package com.garvatro.components.card

import com.garvatro.components.card.ui.component.address.AddressViewModel
import com.garvatro.components.card.utils.extensions.isFieldInvalid
import com.garvatro.components.ui.R
import kotlinx.coroutines.flow.FlowCollector

internal class AddressFieldsValidationCollector(
private val viewModel: AddressViewModel
) : FlowCollector<Boolean> {
override suspend fun emit(value: Boolean) {
    if (value && !viewModel.isCheckBoxChecked.value) {
        // A null configuration or field list skips everything; with no required fields, any()
        // returns false, so the address counts as valid.
        viewModel.addressConfiguration?.fields?.filter { !it.isOptional }?.let { requiredFields ->
            val isInvalid = requiredFields.any { field ->
                val contactData = viewModel.paymentStateManager.contactData.value
                contactData == null || contactData.isFieldInvalid(field.name)
            }
            if (isInvalid)
                viewModel.addressComponent?.showError(viewModel.resourceProvider.getString(R.string.cko_form_required))
            else
                viewModel.addressComponent?.hideError()

            viewModel.paymentStateManager.isAddressValid.value = !isInvalid
        }
    }
}
}
