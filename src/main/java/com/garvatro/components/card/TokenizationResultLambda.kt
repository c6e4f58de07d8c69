/*
 * Wraps a suspending tokenization-result handler in a named function class, and invoking it passes
 * each result straight to that handler.
 */
package com.garvatro.components.card

import com.garvatro.components.interfaces.model.TokenizationResult

internal class TokenizationResultLambda(private val block: suspend (TokenizationResult) -> Unit) :
    suspend (TokenizationResult) -> Unit {
    override suspend fun invoke(tokenizationResult: TokenizationResult) {
        block.invoke(tokenizationResult)
    }
}
