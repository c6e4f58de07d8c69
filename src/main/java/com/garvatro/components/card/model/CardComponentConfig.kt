package com.garvatro.components.card.model

/**
 * How the card component is laid out inside its host.
 */
data class CardComponentConfig(val showPayButton: Boolean = true)
