/*
 * Adds an error code to BaseOperationsError; subclasses cannot override message.
 */
package com.garvatro.components.interfaces.error.model

internal open class OperationsError(
    val errorCode: String,
    final override val message: String
) : BaseOperationsError(message)
