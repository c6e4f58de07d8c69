/*
 * Fills a view-model factory; CardComponentGraph dispatches by the factory's class.
 */
package com.garvatro.components.card.di.base

/**
 * Hands a view-model factory the sub-component builders of the card component's graph.
 */
interface Injector {
    fun inject(client: InjectionClient)
}
