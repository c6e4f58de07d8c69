package com.garvatro.components.card.di.base

/**
 * A view-model factory the card Injector can fill.
 */
interface InjectionClient
