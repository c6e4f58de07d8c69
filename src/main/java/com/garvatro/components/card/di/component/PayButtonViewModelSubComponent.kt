/*
 * Exposes the pay button's view model through a sub-component whose Builder needs no inputs of its
 * own.
 */
package com.garvatro.components.card.di.component

import com.garvatro.components.card.ui.component.paybutton.PayButtonViewModel

/**
 * The pay button's view model (PayButtonViewModelSubComponentBuilder builds it).
 */
interface PayButtonViewModelSubComponent {
    val payButtonViewModel: PayButtonViewModel

    interface Builder {
        fun build(): PayButtonViewModelSubComponent
    }
}
