/*
 * A Dagger factory that returns a new InitialStateFlowRepository, typed as a primitive state flow
 * repository, on every get call.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository;
import com.garvatro.components.rememberme.di.RepositoryModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds an InitialStateFlowRepository.
 */
public final class InitialStateFlowRepositoryFactory implements Factory {
  /**
   * Held by the factory but not read by get.
   */
  public final RepositoryModule module;

  public InitialStateFlowRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    // checkNotNullFromProvides throws if the provided value is null, in line with Dagger's
    // non-null provides rule.
    return (PrimitiveStateFlowRepository) Preconditions.checkNotNullFromProvides(new InitialStateFlowRepository());
  }
}
