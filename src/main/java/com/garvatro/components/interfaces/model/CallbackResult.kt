/*
 * Accepted is a single object that holds no data; only Rejected carries a message.
 */
package com.garvatro.components.interfaces.model

/**
 * Answer of a merchant hook such as onCardBinChanged: go on, or stop with a message to show.
 */
sealed class CallbackResult {
    data object Accepted : CallbackResult()

    data class Rejected(val errorMessage: String) : CallbackResult()
}
