/*
 * Builds UI test tags per picker type; for example Phone gives country_picker_screen_phone.
 */
package com.garvatro.components.ui.utils.constants

import com.garvatro.components.ui.model.CountryPickerType

internal object Fixtures {
    fun createCountryPickerScreenTestTag(type: CountryPickerType): String =
        "country_picker_screen_${type.name.lowercase()}"
}
