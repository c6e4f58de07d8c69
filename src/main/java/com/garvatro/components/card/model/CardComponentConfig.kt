package com.garvatro.components.card.model

import com.garvatro.components.interfaces.component.AddressConfiguration
import com.garvatro.components.interfaces.component.ComponentCallback

/**
 * How the card component is laid out inside its host; with an address configuration it asks for
 * the billing address too. The merchant's BIN and token hooks come from componentCallback.
 */
data class CardComponentConfig(
    val showPayButton: Boolean = true,
    val addressConfiguration: AddressConfiguration? = null,
    val componentCallback: ComponentCallback = ComponentCallback(),
)
