/*
 * Open exception base that hands its message to Exception's constructor.
 */
package com.garvatro.components.interfaces.error.model

internal open class BaseOperationsError(override val message: String) : Exception(message)
