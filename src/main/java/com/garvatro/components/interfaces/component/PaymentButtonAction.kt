/*
 * ComponentOption.paymentButtonAction holds one of these values, and null there leaves the button
 * action unset.
 */
package com.garvatro.components.interfaces.component

/**
 * PAYMENT pays the session with the card; TOKENIZE only returns the card token.
 */
enum class PaymentButtonAction {
    PAYMENT,
    TOKENIZE
}
