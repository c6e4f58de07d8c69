/*
 * Optional remember-me settings. Every field defaults to null, down to the phone's number and
 * country code.
 */
package com.garvatro.components.interfaces.component

/**
 * Remember-me options; data prefills the shopper's contact details.
 */
data class RememberMeConfiguration(
    val data: Data? = null,
    val cardSchemes: List<String>? = null,
    val showPayButton: Boolean? = null,
) {
    data class Data(val email: String? = null, val phone: Phone? = null)

    data class Phone(val number: String? = null, val countryCode: String? = null)
}
