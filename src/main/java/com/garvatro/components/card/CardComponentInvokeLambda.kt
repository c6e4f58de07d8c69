/*
 * Runs the stored suspending block with the stored card component whenever invoked without
 * arguments.
 */
package com.garvatro.components.card

internal class CardComponentInvokeLambda(
    private val block: suspend (CardComponent) -> Unit,
    private val cardComponent: CardComponent
) : suspend () -> Unit {
    override suspend fun invoke() {
        block.invoke(cardComponent)
    }
}
