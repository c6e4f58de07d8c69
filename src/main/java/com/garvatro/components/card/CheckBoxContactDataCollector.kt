/*
 * Maps the address checkbox onto payment state: checked copies the configured address data into
 * contactData, and unchecked sets it to null.
 */
package com.garvatro.components.card

import com.garvatro.components.card.ui.component.address.AddressViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class CheckBoxContactDataCollector(
private val viewModel: AddressViewModel
) : FlowCollector<Boolean> {
override suspend fun emit(value: Boolean) {
    viewModel.paymentStateManager.contactData.value = if (value) {
        viewModel.addressConfiguration?.data
    } else {
        null
    }

    // Unchecking leaves isAddressValid and any shown error untouched.
    if (value) {
        viewModel.paymentStateManager.isAddressValid.value = true
        viewModel.addressComponent?.hideError()
    }

}
}
