/*
 * Runs a suspend action on the card component if one exists. Without a card component, it reports
 * true.
 */
package com.garvatro.components.core

import com.garvatro.components.card.CardComponent
import com.garvatro.components.core.common.components.InternalCheckoutComponents

class CardComponentAction(
    private val components: InternalCheckoutComponents,
    private val action: suspend (CardComponent) -> Boolean
) {
    suspend operator fun invoke(): Boolean =
        components.cardComponent?.let { action(it) } ?: true
}
