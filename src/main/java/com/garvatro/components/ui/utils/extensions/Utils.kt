/*
 * Small helpers for token colours and country text. buildPhoneCountryText orders its parts by
 * layout direction; getDeviceCountry falls back to the default Locale's country.
 */
package com.garvatro.components.ui.utils.extensions

import androidx.compose.ui.unit.LayoutDirection
import com.garvatro.components.interfaces.model.contact.Country
import com.garvatro.components.interfaces.uicustomisation.designtoken.ColorTokens
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens

internal object Utils {
    /**
     * Created once and used when tokens or their colour tokens are null, so primary and background
     * colours always have a value.
     */
    private val defaultColors = ColorTokens()

    fun primaryColor(tokens: DesignTokens?): Long = (tokens?.colorTokens ?: defaultColors).colorPrimary

    fun backgroundColor(tokens: DesignTokens?): Long = (tokens?.colorTokens ?: defaultColors).colorBackground

    /**
     * "US +1", or "+1 US" right to left.
     */
    fun buildPhoneCountryText(country: Country, layoutDirection: LayoutDirection): String =
        if (layoutDirection == LayoutDirection.Rtl) {
            "${country.dialingCode} ${country.iso3166Alpha2}"
        } else {
            "${country.iso3166Alpha2} ${country.dialingCode}"
        }

    /**
     * The given country's code, else the device's.
     */
    fun getDeviceCountry(country: Country?): String =
        country?.iso3166Alpha2 ?: java.util.Locale.getDefault().country
}
