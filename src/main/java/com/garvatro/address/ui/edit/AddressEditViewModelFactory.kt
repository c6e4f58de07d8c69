/*
 * Builds the address edit view model from the screen's state, style, validator and callback. The
 * field mapper, resource provider and layout direction are taken from the DI component each time
 * create runs, and any unrelated requested class throws.
 */
package com.garvatro.address.ui.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvatro.address.di.AddressDIComponent
import com.garvatro.address.model.AddressEditScreenStyle
import com.garvatro.address.model.AddressEditState
import com.garvatro.address.utils.AddressValidator
import com.garvatro.components.interfaces.model.contact.ContactData

class AddressEditViewModelFactory(
    private val stateData: AddressEditState,
    private val diComponent: AddressDIComponent,
    private val style: AddressEditScreenStyle,
    private val validator: AddressValidator,
    private val onContactDataReady: (ContactData) -> Unit,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel itself, which then receives
        // an AddressEditViewModel. The cast to T is unchecked, hence the suppression.
        if (modelClass.isAssignableFrom(AddressEditViewModel::class.java)) {
            return AddressEditViewModel(
                stateData = stateData,
                fieldMapper = diComponent.addressFieldMapper(),
                style = style,
                validator = validator,
                resourceProvider = diComponent.resourceProvider(),
                layoutDirection = diComponent.layoutDirection(),
                onContactDataReady = onContactDataReady,
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
