/*
 * Carries the starting point of one editor session from the component to the view model.
 */
package com.garvatro.address.model

import com.garvatro.components.interfaces.model.AddressField
import com.garvatro.components.interfaces.model.contact.ContactData

/**
 * What the address editor starts from: the contact to edit, if any, and the fields it asks for,
 * in their order on the form.
 */
data class AddressEditState(
    val prefilledData: ContactData? = null,
    val fields: List<AddressField> = DEFAULT_FIELDS,
) {
    companion object {
        /**
         * Nine fields, none of them email, so an editor opened with these defaults shows no email
         * row and returns no email.
         */
        val DEFAULT_FIELDS: List<AddressField> = listOf(
            AddressField.FirstName(),
            AddressField.LastName(),
            AddressField.Country(),
            AddressField.AddressLine1(),
            AddressField.AddressLine2(),
            AddressField.City(),
            AddressField.State(),
            AddressField.Zip(),
            AddressField.Phone(),
        )
    }
}
