/*
 * Describes each address-form field by its name, its test tag and whether it may be left empty.
 * Only isOptional varies from one instance to another.
 */
package com.garvatro.components.interfaces.model

import com.garvatro.components.interfaces.utils.TestTags

/**
 * One field of the address form; identifier is its test tag.
 */
sealed class AddressField(val name: Name, val identifier: String) {
    /**
     * Every subclass defaults this to false except AddressLine2, which defaults to true. A caller
     * may override either default.
     */
    abstract val isOptional: Boolean

    /**
     * name and identifier go to the superclass constructor, so each subclass's data-class equals,
     * copy and toString cover only isOptional.
     */
    data class FirstName(override val isOptional: Boolean = false) : AddressField(Name.FirstName, TestTags.FIRST_NAME)
    data class LastName(override val isOptional: Boolean = false) : AddressField(Name.LastName, TestTags.LAST_NAME)
    data class AddressLine1(override val isOptional: Boolean = false) : AddressField(Name.AddressLine1, TestTags.ADDRESS_LINE_1)
    data class AddressLine2(override val isOptional: Boolean = true) : AddressField(Name.AddressLine2, TestTags.ADDRESS_LINE_2)
    data class City(override val isOptional: Boolean = false) : AddressField(Name.City, TestTags.ADDRESS_CITY)
    data class State(override val isOptional: Boolean = false) : AddressField(Name.State, TestTags.COUNTY_PROVINCE)
    data class Zip(override val isOptional: Boolean = false) : AddressField(Name.Zip, TestTags.ZIP_CODE)
    data class Country(override val isOptional: Boolean = false) : AddressField(Name.Country, TestTags.COUNTRY)
    data class Email(override val isOptional: Boolean = false) : AddressField(Name.Email, TestTags.ADDRESS_EMAIL)
    data class Phone(override val isOptional: Boolean = false) : AddressField(Name.Phone, TestTags.PHONE_NUMBER)

    /**
     * Name mirrors the subclasses one to one, for code that needs a plain enum key.
     */
    companion object {
        enum class Name { FirstName, LastName, AddressLine1, AddressLine2, City, State, Zip, Country, Email, Phone }
    }
}
