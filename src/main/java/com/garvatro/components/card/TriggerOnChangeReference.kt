/*
 * Exposes the card component's triggerOnChange as a plain no-argument function.
 */
package com.garvatro.components.card

internal class TriggerOnChangeReference(private val component: CardComponent) : () -> Unit {
    override fun invoke() {
        component.triggerOnChange()
    }
}
