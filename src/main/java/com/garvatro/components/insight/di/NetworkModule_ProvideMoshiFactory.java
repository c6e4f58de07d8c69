/*
 * Dagger factory that obtains Moshi from NetworkModule.provideMoshi() on each get();
 * LoggerComponentImpl wraps it in DoubleCheck, so there the module method runs only once.
 */
package com.garvatro.components.insight.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideMoshiFactory implements Factory<Moshi> {
  private final NetworkModule networkModule;

  public NetworkModule_ProvideMoshiFactory(NetworkModule networkModule) {
    this.networkModule = networkModule;
  }

  @Override
  public Moshi get() {
    return provideMoshi(networkModule);
  }

  public static NetworkModule_ProvideMoshiFactory create(NetworkModule networkModule) {
    return new NetworkModule_ProvideMoshiFactory(networkModule);
  }

  public static Moshi provideMoshi(NetworkModule instance) {
    // A null result from the module throws NullPointerException instead of reaching the code that
    // parses JSON.
    return Preconditions.checkNotNullFromProvides(instance.provideMoshi());
  }
}
