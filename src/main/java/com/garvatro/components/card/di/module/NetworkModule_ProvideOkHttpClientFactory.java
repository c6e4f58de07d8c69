package com.garvatro.components.card.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds the OkHttp client from the user agent string through the network module.
 */
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<String> userAgentProvider;

  public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module,
      Provider<String> userAgentProvider) {
    this.module = module;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public OkHttpClient get() {
    // The user agent is read on each call, so the client follows whatever the provider gives at build
    // time.
    return provideOkHttpClient(module, userAgentProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(NetworkModule module,
      Provider<String> userAgentProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, userAgentProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance, String userAgent) {
    // A null client from the module throws here as an injection error.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(userAgent));
  }
}
