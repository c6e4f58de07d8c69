/*
 * Builder for the address view model subcomponent. It hands its graph to a new
 * AddressViewModelSubComponentImpl, so every build call creates a fresh instance that shares the
 * same graph.
 */
package com.garvatro.components.card.di.component;

public final class AddressViewModelSubComponentBuilder implements AddressViewModelSubComponent.Builder {
    public final CardComponentGraph component;

    public AddressViewModelSubComponentBuilder(CardComponentGraph cardComponentGraph) {
        this.component = cardComponentGraph;
    }

    @Override
    public final AddressViewModelSubComponent build() {
        return new AddressViewModelSubComponentImpl(this.component);
    }
}
