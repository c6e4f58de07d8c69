/*
 * Turns the shared card-form state into a token request, and decides whether a component submit
 * must stop on invalid fields.
 */
package com.garvatro.components.card.utils.extensions

import com.garvatro.components.card.operations.tokenisation.network.model.TokenRequest
import com.garvatro.components.card.ui.manager.PaymentStateManager
import com.garvatro.components.interfaces.model.BillingAddressNetworkEntity
import com.garvatro.components.interfaces.model.DisplayCvvConfiguration
import com.garvatro.components.interfaces.model.PhoneNetworkEntity
import com.garvatro.components.ui.model.CardScheme

/**
 * The token request for the card in the form; the CVV goes only when valid, the scheme only when
 * the shopper chose one of a co-badged card's.
 */
fun PaymentStateManager.toTokenRequest(shouldUseVaultToken: Boolean): TokenRequest {
    // Parsed with toExpiryDate, so month and year follow its one-or-two month digit rule.
    val expiry = expiryDate.value.toExpiryDate()
    // Read once, so the address and the phone come from the same contact. With no contact, both
    // are null.
    val contact = contactData.value
    return TokenRequest(
        number = cardNumber.value,
        expiryMonth = expiry.month,
        expiryYear = CENTURY + expiry.year,
        cvv = cvv.value.takeIf { it.isNotEmpty() && isCvvValid.value },
        name = cardHolderName.value.trim().takeIf { it.isNotEmpty() },
        billingAddress = contact?.address?.let {
            // A null country gives a null country code.
            BillingAddressNetworkEntity(it.addressLine1, it.addressLine2, it.city, it.state, it.zip, it.country?.iso3166Alpha2)
        },
        phone = contact?.phone?.let { PhoneNetworkEntity(it.countryCode, it.number) },
        preferredScheme = preferredCardScheme.value.takeIf { it != CardScheme.UNKNOWN }?.name?.lowercase(),
        storeForFutureUse = shouldUseVaultToken,
    )
}

/**
 * True when a field the form asks for is missing or wrong.
 */
fun hasInvalidCardFieldsForComponentSubmit(paymentStateManager: PaymentStateManager): Boolean = with(paymentStateManager) {
    // An invalid CVV blocks only when the setting is SHOW or the scheme requires one. Under
    // OPTIONAL or HIDE it otherwise passes.
    !isCardNumberValid.value || !isExpiryDateValid.value || !isCardHolderNameValid.value || !isCardSchemeValid.value ||
        !isAddressValid.value || merchantCardNotSupportedErrorMessage.value.isNotEmpty() ||
        (!isCvvValid.value && (displayCvvConfiguration == DisplayCvvConfiguration.SHOW || isCvvRequiredScheme.value))
}

/**
 * Added to the two-digit year, so 26 becomes 2026.
 */
private const val CENTURY = 2000
