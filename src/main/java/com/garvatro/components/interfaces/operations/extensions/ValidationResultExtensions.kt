/*
 * Defines checks over ValidationResult that are true exactly for Success.
 */
package com.garvatro.components.interfaces.operations.extensions

import com.garvatro.components.interfaces.operations.ValidationResult

// Callers read validity as a call, a property and a plain function; all three give the same answer.
internal fun ValidationResult<*>.isValid(): Boolean = this is ValidationResult.Success

internal val ValidationResult<*>.isValid: Boolean
    @JvmName("isValidProperty") get() = this is ValidationResult.Success

@JvmName("isValidResult")
internal fun isValid(result: ValidationResult<*>): Boolean = result.isValid()
