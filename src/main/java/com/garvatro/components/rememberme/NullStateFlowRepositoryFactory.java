/*
 * Dagger factory that creates a new NullStateFlowRepository on each get() call. It returns the
 * repository typed as PrimitiveStateFlowRepository after Dagger's null check, which throws on
 * null.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository;
import com.garvatro.components.rememberme.di.RepositoryModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NullStateFlowRepositoryFactory implements Factory {
  public final RepositoryModule module;

  public NullStateFlowRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    return (PrimitiveStateFlowRepository) Preconditions.checkNotNullFromProvides(new NullStateFlowRepository());
  }
}
