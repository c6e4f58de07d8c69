/*
 * Hands out builders for the card fields' sub-component on demand. Each get reads the held
 * component's graph field and wraps it in a fresh builder, so no builder is shared between
 * callers.
 */
package com.garvatro.components.card.di.component;

import dagger.internal.Provider;

/**
 * Provider that creates a new InputComponentViewModelSubComponentBuilder from the graph on each get call.
 */
public final class InputComponentViewModelSubComponentBuilderProvider implements Provider {
    public final CardComponentGraph component;

    public InputComponentViewModelSubComponentBuilderProvider(CardComponentGraph cardComponentGraph) {
        this.component = cardComponentGraph;
    }

    @Override
    public final Object get() {
        return new InputComponentViewModelSubComponentBuilder(this.component.graph);
    }
}
