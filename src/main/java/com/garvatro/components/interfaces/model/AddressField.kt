package com.garvatro.components.interfaces.model

/**
 * One field of the address form; identifier is its test tag.
 */
sealed class AddressField(val name: Name, val identifier: String) {
    abstract val isOptional: Boolean

    data class FirstName(override val isOptional: Boolean = false) : AddressField(Name.FirstName, "first_name_input")
    data class LastName(override val isOptional: Boolean = false) : AddressField(Name.LastName, "last_name_input")
    data class AddressLine1(override val isOptional: Boolean = false) : AddressField(Name.AddressLine1, "address_line_1_input")
    data class AddressLine2(override val isOptional: Boolean = true) : AddressField(Name.AddressLine2, "address_line_2_input")
    data class City(override val isOptional: Boolean = false) : AddressField(Name.City, "city_input")
    data class State(override val isOptional: Boolean = false) : AddressField(Name.State, "county_province_input")
    data class Zip(override val isOptional: Boolean = false) : AddressField(Name.Zip, "zip_code_input")
    data class Country(override val isOptional: Boolean = false) : AddressField(Name.Country, "country_selector")
    data class Email(override val isOptional: Boolean = false) : AddressField(Name.Email, "email_input")
    data class Phone(override val isOptional: Boolean = false) : AddressField(Name.Phone, "phone_input")

    companion object {
        enum class Name { FirstName, LastName, AddressLine1, AddressLine2, City, State, Zip, Country, Email, Phone }
    }
}
