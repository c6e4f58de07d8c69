/*
 * Exposes the operation manager's tokenize as a suspendable call that returns whatever tokenize
 * returns.
 */
package com.garvatro.components.card

import com.garvatro.components.card.operations.PaymentOperationManager

class PaymentTokenizeContinuation(
    private val operationManager: PaymentOperationManager
) {
    suspend operator fun invoke() = operationManager.tokenize()
}
