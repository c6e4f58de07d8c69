/*
 * Declares the builder and product pair that the injector implements. The builder takes one
 * field's style, and the built component hands out a view model for that field.
 */
package com.garvatro.frames.di.component

import com.garvatro.frames.component.cardholdername.CardHolderNameViewModel
import com.garvatro.frames.style.component.CardHolderNameComponentStyle

/** Builds a [CardHolderNameViewModel] for one cardholder name field from the form's graph. */
interface CardHolderNameViewModelSubComponent {
    val cardHolderNameViewModel: CardHolderNameViewModel

    interface Builder {
        fun style(style: CardHolderNameComponentStyle): Builder

        fun build(): CardHolderNameViewModelSubComponent
    }
}
