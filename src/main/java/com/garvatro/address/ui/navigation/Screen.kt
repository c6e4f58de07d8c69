/*
 * Typed navigation destinations: each object or class serialises as a route, and CountryPicker
 * carries its picker type so one destination serves every country picker.
 */
package com.garvatro.address.ui.navigation

import com.garvatro.components.ui.model.CountryPickerType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * The destinations of the address flow: the edit screen and its two picker dialogs.
 */
@Serializable
sealed class Screen {
    @Serializable
    data object AddressEdit : Screen() {
        const val route: String = "address_edit"
    }

    @Serializable
    data class CountryPicker(val type: CountryPickerType) : Screen()

    @Serializable
    data object StatePicker : Screen()

    companion object {
        @JvmField
        val serializerDelegate: Lazy<KSerializer<Screen>> = lazy { serializer() }
    }
}
