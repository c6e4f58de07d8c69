package com.garvatro.components.rememberme;

import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository;
import com.garvatro.components.rememberme.di.RepositoryModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Despite its name, this factory builds an InitialStateFlowRepository.
 */
public final class EmptyStateFlowRepositoryFactory implements Factory {
  public final RepositoryModule module;

  public EmptyStateFlowRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    return (PrimitiveStateFlowRepository) Preconditions.checkNotNullFromProvides(new InitialStateFlowRepository());
  }
}
