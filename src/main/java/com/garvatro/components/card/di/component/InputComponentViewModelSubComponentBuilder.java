/*
 * Ties the card fields' sub-component to a parent CardComponentGraph. Each build passes that graph
 * to a new InputComponentViewModelSubComponentImpl, so every call yields a separate sub-component
 * over the same graph.
 */
package com.garvatro.components.card.di.component;

/**
 * Builder of the card fields' sub-component.
 */
public final class InputComponentViewModelSubComponentBuilder implements InputComponentViewModelSubComponent.Builder {
    public final CardComponentGraph graph;

    public InputComponentViewModelSubComponentBuilder(CardComponentGraph cardComponentGraph) {
        this.graph = cardComponentGraph;
    }

    @Override
    public InputComponentViewModelSubComponent build() {
        return new CardComponentGraph.InputComponentViewModelSubComponentImpl(graph);
    }
}
