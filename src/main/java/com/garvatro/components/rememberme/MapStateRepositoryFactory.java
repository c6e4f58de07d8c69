/*
 * Dagger factory that supplies a new MapStateRepository backed by an empty map on every get()
 * call.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.interfaces.data.PrimitiveStateRepository;
import com.garvatro.components.rememberme.di.RepositoryModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class MapStateRepositoryFactory implements Factory {
  public final RepositoryModule module;

  public MapStateRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    // Kotlin's emptyMap() is read-only, so calling put on this map throws
    // UnsupportedOperationException.
    Map map = MapsKt.emptyMap();
    return (PrimitiveStateRepository) Preconditions.checkNotNullFromProvides(new MapStateRepository(map));
  }
}
