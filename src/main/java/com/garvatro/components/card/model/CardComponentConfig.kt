package com.garvatro.components.card.model

import com.garvatro.components.interfaces.component.AddressConfiguration

/**
 * How the card component is laid out inside its host; with an address configuration it asks for
 * the billing address too.
 */
data class CardComponentConfig(
    val showPayButton: Boolean = true,
    val addressConfiguration: AddressConfiguration? = null,
)
