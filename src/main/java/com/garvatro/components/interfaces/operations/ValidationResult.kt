/*
 * An internal validation outcome: either the validated value or an OperationsError.
 */
package com.garvatro.components.interfaces.operations

import com.garvatro.components.interfaces.error.model.OperationsError

internal sealed class ValidationResult<out T> {
    data class Success<out T>(val value: T) : ValidationResult<T>()

    data class Failure(val error: OperationsError) : ValidationResult<Nothing>()
}
