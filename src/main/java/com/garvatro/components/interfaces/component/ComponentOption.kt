/*
 * Options passed for one component; a null field leaves that option unset.
 */
package com.garvatro.components.interfaces.component

data class ComponentOption(
    val paymentButtonAction: PaymentButtonAction? = null,
    val cardConfiguration: CardConfiguration? = null,
)
