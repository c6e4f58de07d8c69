/*
 * Each get returns a new AddressViewModelSubComponentBuilder handed the graph this provider was
 * constructed with. component.graph is that graph itself, since the graph's graph field points at
 * the graph.
 */
package com.garvatro.components.card.di.component;

import dagger.internal.Provider;

/**
 * Provider that returns a new address view-model subcomponent builder on each get call.
 */
public final class AddressViewModelSubComponentBuilderProvider implements Provider {
    public final CardComponentGraph component;

    public AddressViewModelSubComponentBuilderProvider(CardComponentGraph cardComponentGraph) {
        this.component = cardComponentGraph;
    }

    @Override
    public final Object get() {
        return new AddressViewModelSubComponentBuilder(this.component.graph);
    }
}
