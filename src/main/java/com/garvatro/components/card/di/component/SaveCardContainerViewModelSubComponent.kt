/*
 * Exposes the save-card box's view model. The Builder takes no inputs, so building it depends only
 * on the enclosing graph.
 */
package com.garvatro.components.card.di.component

import com.garvatro.components.card.ui.component.savecard.SaveCardContainerViewModel

/**
 * The save-card box's view model (SaveCardContainerViewModelFactory builds it).
 */
interface SaveCardContainerViewModelSubComponent {
    val saveCardContainerViewModel: SaveCardContainerViewModel

    interface Builder {
        fun build(): SaveCardContainerViewModelSubComponent
    }
}
