package com.garvatro.components.card.di.component;

import dagger.internal.Provider;

/**
 * Provider that returns a new address view-model subcomponent builder, not an adapter, on each get
 * call.
 */
public final class CardAdapterProvider implements Provider {
    public final CardComponentGraph component;

    public CardAdapterProvider(CardComponentGraph cardComponentGraph) {
        this.component = cardComponentGraph;
    }

    @Override
    public final Object get() {
        return new AddressViewModelSubComponentBuilder(this.component.graph);
    }
}
