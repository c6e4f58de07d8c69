package com.garvatro.address

import com.garvatro.components.interfaces.api.StandaloneComponent
import com.garvatro.components.interfaces.model.AddressComponentConfig

/**
 * The address form as a standalone component.
 */
class AddressComponent(val config: AddressComponentConfig) : StandaloneComponent
