/*
 * Dagger factory that returns a new DefaultStateFlowRepository from every get() call. The value
 * passes through Dagger's null check, which throws NullPointerException on null.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository;
import com.garvatro.components.rememberme.di.RepositoryModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DefaultStateFlowRepositoryFactory implements Factory {
  public final RepositoryModule module;

  public DefaultStateFlowRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    return (PrimitiveStateFlowRepository) Preconditions.checkNotNullFromProvides(new DefaultStateFlowRepository());
  }
}
