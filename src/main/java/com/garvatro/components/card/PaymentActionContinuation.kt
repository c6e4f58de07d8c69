/*
 * Resumes a pending payment action by calling the operation manager's performAction with all three
 * arguments set to null.
 */
package com.garvatro.components.card

import com.garvatro.components.card.operations.PaymentOperationManager

class PaymentActionContinuation(
    private val operationManager: PaymentOperationManager
) {
    suspend operator fun invoke() = operationManager.performAction(null, null, null)
}
