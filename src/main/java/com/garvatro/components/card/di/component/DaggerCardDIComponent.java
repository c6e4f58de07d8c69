/*
 * Entry point that returns a new CardDIComponentBuilder for assembling the card dependency graph.
 */
package com.garvatro.components.card.di.component;

public final class DaggerCardDIComponent {
    public static com.garvatro.components.card.di.component.CardDIComponent.Builder builder() {
        return new com.garvatro.components.card.di.component.CardDIComponentBuilder();
    }
}
