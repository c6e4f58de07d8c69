/*
 * Exposes the operation manager's submit as a suspendable call that returns whatever submit
 * returns.
 */
package com.garvatro.components.card

import com.garvatro.components.card.operations.PaymentOperationManager

class PaymentSubmitContinuation(
    private val operationManager: PaymentOperationManager
) {
    suspend operator fun invoke() = operationManager.submit()
}
