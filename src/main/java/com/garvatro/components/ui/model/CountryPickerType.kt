/*
 * Picker modes; serializable with kotlinx.serialization, and Fixtures lowercases the name into a
 * test tag.
 */
package com.garvatro.components.ui.model

import kotlinx.serialization.Serializable

/**
 * Phone shows dialing codes; Address picks the address's country.
 */
@Serializable
enum class CountryPickerType {
    Phone,
    Address
}
