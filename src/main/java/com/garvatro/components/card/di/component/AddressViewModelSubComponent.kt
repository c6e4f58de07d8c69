/*
 * Yields the billing address view model; BillingAddress builds one sub-component through Builder
 * only when the view-model store lacks that model.
 */
package com.garvatro.components.card.di.component

import com.garvatro.components.card.ui.component.address.AddressViewModel

/**
 * The billing address section's view model (AddressViewModelSubComponentBuilderProvider hands out its builder).
 */
interface AddressViewModelSubComponent {
    val addressViewModel: AddressViewModel

    interface Builder {
        fun build(): AddressViewModelSubComponent
    }
}
