/*
 * The Builder takes no inputs, so build relies entirely on the parent graph.
 */
package com.garvatro.components.card.di.component

/**
 * The error label's view model, built afresh for each label.
 */
interface ErrorLabelViewModelSubComponent : ErrorLabelViewModelComponent {
    interface Builder {
        fun build(): ErrorLabelViewModelSubComponent
    }
}
