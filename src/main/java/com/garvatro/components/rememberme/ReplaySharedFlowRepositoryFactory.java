/*
 * Dagger factory that hands out a new SingleReplaySharedFlowRepository, typed as
 * PrimitiveSharedFlowRepository, on every get() call. It caches nothing, so two calls give two
 * separate repositories.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.interfaces.data.PrimitiveSharedFlowRepository;
import com.garvatro.components.rememberme.di.RepositoryModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReplaySharedFlowRepositoryFactory implements Factory {
  public final RepositoryModule module;

  public ReplaySharedFlowRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    return (PrimitiveSharedFlowRepository) Preconditions.checkNotNullFromProvides(new SingleReplaySharedFlowRepository());
  }
}
