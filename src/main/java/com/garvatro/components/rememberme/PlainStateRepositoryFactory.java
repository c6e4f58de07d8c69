/*
 * Dagger factory that creates a new PlainStateRepository on each get() call. It returns the
 * repository typed as PrimitiveStateRepository after Dagger's null check, which throws on null.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.interfaces.data.PrimitiveStateRepository;
import com.garvatro.components.rememberme.di.RepositoryModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlainStateRepositoryFactory implements Factory {
  public final RepositoryModule module;

  public PlainStateRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    return (PrimitiveStateRepository) Preconditions.checkNotNullFromProvides(new PlainStateRepository());
  }
}
