/*
 * Checks one named field of a contact for emptiness, with one branch for each AddressField name.
 */
package com.garvatro.components.card.utils.extensions

import com.garvatro.components.interfaces.model.AddressField
import com.garvatro.components.interfaces.model.contact.ContactData

/**
 * True when the contact data leaves the named address field empty.
 */
fun ContactData.isFieldInvalid(name: AddressField.Companion.Name): Boolean = when (name) {
    // Blank counts as empty, so a name made only of spaces is invalid.
    AddressField.Companion.Name.FirstName -> firstName.isNullOrBlank()
    AddressField.Companion.Name.LastName -> lastName.isNullOrBlank()
    // A missing address makes every address-line, city, state and zip check true through the safe
    // call.
    AddressField.Companion.Name.AddressLine1 -> address?.addressLine1.isNullOrBlank()
    AddressField.Companion.Name.AddressLine2 -> address?.addressLine2.isNullOrBlank()
    AddressField.Companion.Name.City -> address?.city.isNullOrBlank()
    AddressField.Companion.Name.State -> address?.state.isNullOrBlank()
    AddressField.Companion.Name.Zip -> address?.zip.isNullOrBlank()
    // Country is an object, so only its absence counts and there is no blank check.
    AddressField.Companion.Name.Country -> address?.country == null
    AddressField.Companion.Name.Email -> email.isNullOrBlank()
    AddressField.Companion.Name.Phone -> phone?.number.isNullOrBlank()
}
