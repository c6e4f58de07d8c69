package com.garvatro.components.interfaces.component

import com.garvatro.components.interfaces.model.DisplayCvvConfiguration

/**
 * Card options. cardSchemes names the accepted schemes ("visa", "mastercard" ...); null accepts
 * every scheme the payment session allows; addressConfiguration asks for the billing address.
 */
data class CardConfiguration(
    val cardSchemes: List<String>? = null,
    val displayCvvConfiguration: DisplayCvvConfiguration? = null,
    val addressConfiguration: AddressConfiguration? = null,
)
