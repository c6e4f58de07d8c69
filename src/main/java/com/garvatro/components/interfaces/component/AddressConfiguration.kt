package com.garvatro.components.interfaces.component

import com.garvatro.components.interfaces.model.AddressField
import com.garvatro.components.interfaces.model.contact.ContactData

/**
 * The billing address the card form asks for. data is the shipping address the shopper may use as
 * billing address (a checked box then stands for it); fields are those the address form asks for.
 */
data class AddressConfiguration(
    val data: ContactData? = null,
    val fields: List<AddressField> = listOf(
        AddressField.FirstName(),
        AddressField.LastName(),
        AddressField.Country(),
        AddressField.AddressLine1(),
        AddressField.AddressLine2(),
        AddressField.City(),
        AddressField.State(),
        AddressField.Zip(),
    ),
)
