/*
 * Passes a card ID, remember-me flag and callback straight to the renderer's card component
 * submitWithRememberMe.
 */
package com.garvatro.components.card

internal class SubmitWithRememberMeLambda(
private val renderer: CardComponentViewRenderer
) : suspend (String, Boolean, () -> Unit) -> Unit {
override suspend fun invoke(cardId: String, isChecked: Boolean, callback: () -> Unit) {
    renderer.cardComponent.submitWithRememberMe(cardId, isChecked, callback)
}
}
