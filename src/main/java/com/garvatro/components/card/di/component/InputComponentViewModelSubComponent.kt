/*
 * Groups the view models of the four card fields, namely number, expiry date, CVV and holder name,
 * so that one sub-component supplies all of them. Its Builder has no setters, so build needs
 * nothing beyond the parent graph.
 */
package com.garvatro.components.card.di.component

import com.garvatro.components.card.ui.component.cardholdername.CardHolderNameViewModel
import com.garvatro.components.card.ui.component.cardnumber.CardNumberViewModel
import com.garvatro.components.card.ui.component.cvv.CVVViewModel
import com.garvatro.components.card.ui.component.expirydate.ExpiryDateViewModel

/**
 * The card field view models (InputComponentViewModelSubComponentBuilder builds it).
 */
internal interface InputComponentViewModelSubComponent {
    val cardNumberViewModel: CardNumberViewModel
    val expiryDateViewModel: ExpiryDateViewModel
    val cvvViewModel: CVVViewModel
    val cardHolderNameViewModel: CardHolderNameViewModel

    interface Builder {
        fun build(): InputComponentViewModelSubComponent
    }
}
