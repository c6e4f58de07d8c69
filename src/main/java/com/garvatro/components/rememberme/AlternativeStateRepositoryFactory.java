/*
 * Dagger factory that supplies a PrimitiveStateRepository seeded with the
 * RememberMeScreen.Alternative object.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.interfaces.data.PrimitiveStateRepository;
import com.garvatro.components.rememberme.di.RepositoryModule;
import com.garvatro.components.rememberme.model.RememberMeScreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlternativeStateRepositoryFactory implements Factory {
  public final RepositoryModule module;

  public AlternativeStateRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    // Always the shared INSTANCE object, so callers cannot pick a different screen value.
    RememberMeScreen.Alternative alternative = RememberMeScreen.Alternative.INSTANCE;
    // Every get() builds a new repository; Dagger's null check throws NullPointerException if the
    // provided value is null.
    return (PrimitiveStateRepository) Preconditions.checkNotNullFromProvides(new AlternativeStateRepository(alternative));
  }
}
