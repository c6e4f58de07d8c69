/*
 * Holds the card details as Compose state, so every field and the pay button see each edit.
 * isReadyForTokenization combines the validators with the name and billing requirements fixed at
 * construction. cardTokenRequest parses the raw strings into a request, so it needs the checks
 * that isReadyForTokenization makes to have passed.
 */
package com.garvatro.frames.screen.manager

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.garvatro.base.model.CardScheme
import com.garvatro.frames.validator.CardValidator
import com.garvatro.tokenization.model.BillingAddress
import com.garvatro.tokenization.model.CardTokenRequest

/** The card details the form's fields share, and whether together they can be tokenised. */
class PaymentStateManager(
    val supportedCardSchemes: List<CardScheme>,
    private val isCardHolderNameRequired: Boolean,
    private val isBillingAddressRequired: Boolean,
) {
    var cardNumber by mutableStateOf("")

    /** The expiry date as the digits MMYY. */
    var expiryDate by mutableStateOf("")
    var cvv by mutableStateOf("")
    var cardHolderName by mutableStateOf("")
    var billingAddress by mutableStateOf<BillingAddress?>(null)

    /**
     * Derived from the current number on every read, so it follows edits without being stored.
     */
    val cardScheme: CardScheme get() = CardScheme.fromCardNumber(cardNumber)

    /**
     * The name check applies only when a name is required. When it is required, "  " fails; when
     * it is not, a blank name passes.
     */
    val isReadyForTokenization: Boolean
        get() = CardValidator.cardNumberError(cardNumber, supportedCardSchemes) == null &&
            CardValidator.expiryDateError(expiryDate) == null &&
            CardValidator.cvvError(cvv, cardScheme) == null &&
            (!isCardHolderNameRequired || cardHolderName.isNotBlank()) &&
            (!isBillingAddressRequired || billingAddress != null)

    fun cardTokenRequest() = CardTokenRequest(
        number = cardNumber,
        expiryMonth = expiryDate.take(2).toInt(),
        expiryYear = 2000 + expiryDate.drop(2).toInt(),
        cvv = cvv,
        name = cardHolderName.trim(),
        billingAddress = billingAddress,
    )
}
