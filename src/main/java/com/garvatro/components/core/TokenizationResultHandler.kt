/*
 * Passes each tokenization result to the suspend callback supplied at construction.
 */
package com.garvatro.components.core

import com.garvatro.components.interfaces.model.TokenizationResult

class TokenizationResultHandler(private val callback: suspend (TokenizationResult) -> Unit) {
    suspend operator fun invoke(result: TokenizationResult) = callback(result)
}
