/*
 * Combines the card form's field validity flags into one result. The form state manager decides
 * whether the CVV is accepted, based on whether it is filled, whether custom CVV is on and the
 * display configuration.
 */
package com.garvatro.components.card

import com.garvatro.components.card.ui.manager.PaymentFormStateManager

class CvvValidationCombiner(
    private val formStateManager: PaymentFormStateManager
) {
    fun invoke(
        isNumberValid: Boolean,
        isExpiryValid: Boolean,
        isHolderValid: Boolean,
        cvvFilled: Boolean,
        cvvEnabled: Boolean
    ): Boolean {
        val isCvvValid = formStateManager.isCvvAccepted(
            isCvvFilled = cvvFilled,
            customCvvEnabled = cvvEnabled,
            displayCvvConfiguration = formStateManager.displayCvvConfiguration
        )
        // All four checks must pass. For example, a valid number, expiry and holder with a
        // rejected CVV gives false.
        return isNumberValid && isExpiryValid && isHolderValid && isCvvValid
    }
}
