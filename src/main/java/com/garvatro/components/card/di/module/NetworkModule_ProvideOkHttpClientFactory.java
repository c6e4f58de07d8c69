package com.garvatro.components.card.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds the OkHttp client from one string dependency through the network module.
 */
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<String> stringProvider;

  public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module,
      Provider<String> stringProvider) {
    this.module = module;
    this.stringProvider = stringProvider;
  }

  @Override
  public OkHttpClient get() {
    // The string is read on each call, so the client follows whatever the provider gives at build
    // time.
    return provideOkHttpClient(module, stringProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(NetworkModule module,
      Provider<String> stringProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, stringProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance, String string) {
    // A null client from the module throws here as an injection error.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(string));
  }
}
