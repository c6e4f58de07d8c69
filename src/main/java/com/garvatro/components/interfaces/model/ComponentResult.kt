/*
 * A two-sided result. Nothing in the unused type parameter lets Success<T> stand for
 * ComponentResult<T, E> with any E.
 */
package com.garvatro.components.interfaces.model

sealed class ComponentResult<out T, out E> {
    data class Success<out T>(val value: T) : ComponentResult<T, Nothing>()

    data class Failure<out E>(val error: E) : ComponentResult<Nothing, E>()
}
