package com.garvatro.components.card.di.component;

/**
 * Builder of the card fields' sub-component.
 */
public final class CardDataSource implements InputComponentViewModelSubComponent.Builder {
    public final CardComponentGraph graph;

    public CardDataSource(CardComponentGraph cardComponentGraph) {
        this.graph = cardComponentGraph;
    }

    @Override
    public InputComponentViewModelSubComponent build() {
        return new CardComponentGraph.InputComponentViewModelSubComponentImpl(graph);
    }
}
