/*
 * Makes pay-button sub-component builders on demand. Every get wraps the held component's graph
 * field in a new builder, returned as Object because the Provider is raw.
 */
package com.garvatro.components.card.di.component;

import dagger.internal.Provider;

/**
 * Provider that creates a new PayButtonViewModelSubComponentBuilder from the graph on each get call.
 */
public final class PayButtonViewModelSubComponentBuilderProvider implements Provider {
    public final CardComponentGraph component;

    public PayButtonViewModelSubComponentBuilderProvider(CardComponentGraph cardComponentGraph) {
        this.component = cardComponentGraph;
    }

    @Override
    public final Object get() {
        return new PayButtonViewModelSubComponentBuilder(this.component.graph);
    }
}
