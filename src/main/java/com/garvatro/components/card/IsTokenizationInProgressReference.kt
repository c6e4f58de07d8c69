/*
 * Exposes the card component's tokenization-in-progress check as a plain () -> Boolean function.
 */
package com.garvatro.components.card

internal class IsTokenizationInProgressReference(private val component: CardComponent) : () -> Boolean {
    override fun invoke(): Boolean {
        return component.isTokenizationInProgress()
    }
}
