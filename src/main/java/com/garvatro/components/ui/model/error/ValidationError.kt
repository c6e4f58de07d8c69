/*
 * Gives input-validation failures their own OperationsError type, visible only inside this module.
 */
package com.garvatro.components.ui.model.error

import com.garvatro.components.interfaces.error.model.OperationsError

internal class ValidationError(errorCode: String, message: String) : OperationsError(errorCode, message)
