package com.garvatro.components.rememberme

import com.garvatro.components.interfaces.component.RememberMeConfiguration
import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository
import com.garvatro.components.interfaces.data.PrimitiveStateRepository
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.rememberme.model.WalletScreenViewState

/**
 * The merchant's remember-me configuration.
 */
class ConfigurationStateFlowRepository(configuration: RememberMeConfiguration) :
    PrimitiveStateFlowRepository<RememberMeConfiguration>(configuration)

/**
 * Whether the shopper has a remember-me account; none until looked up.
 */
class InitialStateFlowRepository : PrimitiveStateFlowRepository<Boolean>(false)

/**
 * Card metadata of the saved cards, by payment method id.
 */
class MapStateRepository(initial: Map<String, CardMetadata>) : PrimitiveStateRepository<Map<String, CardMetadata>>(initial)

/**
 * What the wallet shows; nothing before the wallet is loaded.
 */
class PlainStateFlowRepository : PrimitiveStateFlowRepository<WalletScreenViewState?>(null)

/**
 * The security code typed for the chosen saved card, once it is complete and valid.
 */
class PlainStateRepository : PrimitiveStateRepository<String?>(null)
