/*
 * Holds the parent CardComponentGraph and gives it to a new PayButtonViewModelSubComponentImpl on
 * every build call. Each sub-component is therefore separate but shares the graph.
 */
package com.garvatro.components.card.di.component;

/**
 * Builder of the pay button's sub-component.
 */
public final class PayButtonViewModelSubComponentBuilder implements PayButtonViewModelSubComponent.Builder {
    public final CardComponentGraph graph;

    public PayButtonViewModelSubComponentBuilder(CardComponentGraph cardComponentGraph) {
        this.graph = cardComponentGraph;
    }

    @Override
    public PayButtonViewModelSubComponent build() {
        return new CardComponentGraph.PayButtonViewModelSubComponentImpl(graph);
    }
}
