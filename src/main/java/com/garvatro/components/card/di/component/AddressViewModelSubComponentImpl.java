/*
 * Builds a new AddressViewModel on each call from the parent CardComponentGraph. Configuration,
 * mapper, validator and design tokens come straight from graph fields. Providers supply the
 * payment state manager and the resource provider. Both label-style mappers are created anew each
 * time.
 */
package com.garvatro.components.card.di.component;

import com.garvatro.components.card.ui.component.address.AddressViewModel;
import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper;
import com.garvatro.components.ui.mapper.TextLabelStyleToViewStyleMapper;

import dagger.internal.Preconditions;

public final class AddressViewModelSubComponentImpl implements AddressViewModelSubComponent {
    public final CardComponentGraph component;

    public AddressViewModelSubComponentImpl(CardComponentGraph cardComponentGraph) {
        this.component = cardComponentGraph;
    }

    @Override
    public final AddressViewModel getAddressViewModel() {
        // The resource provider is fetched twice, once for the address label style and once for
        // the view model. checkNotNullFromProvides rejects a null provided value.
        return new AddressViewModel(this.component.addressConfiguration,
                Preconditions.checkNotNullFromProvides(new TextLabelStyleToViewStyleMapper()),
                Preconditions.checkNotNullFromProvides(new TextLabelStyleToStateMapper()),
                Preconditions.checkNotNullFromProvides(this.component.componentStyleModule
                        .provideAddressLabelStyle(this.component.designTokens, this.component.resourceProviderProvider.get())),
                this.component.addressMapper, this.component.addressValidator, this.component.designTokens,
                this.component.paymentStateManagerProvider.get(),
                this.component.resourceProviderProvider.get());
    }
}
