/*
 * Builds the NetworkApiClientImpl, which the card metadata repository factory also takes as a
 * dependency. Its inputs are an OkHttpClient, a Moshi instance and two strings, a base URL and a
 * public key. get() resolves all four providers and hands them to the module's
 * provideNetworkApiClientImpl, and the static method null-checks the result.
 */
package com.garvatro.components.card.di.module;

import com.garvatro.components.card.operations.network.NetworkApiClientImpl;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideNetworkApiClientImplFactory implements Factory<NetworkApiClientImpl> {
  private final NetworkModule module;

  /**
   * The client, Moshi and both strings are read on every get(), so the factory holds no network
   * object itself.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Moshi> moshiProvider;

  /**
   * Both strings share the type Provider<String>, so the compiler cannot catch a mix-up between
   * this and publicKeyProvider. Only their position in the constructor and in create keeps them
   * apart here.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<String> publicKeyProvider;

  public NetworkModule_ProvideNetworkApiClientImplFactory(NetworkModule module,
      Provider<OkHttpClient> clientProvider, Provider<Moshi> moshiProvider,
      Provider<String> baseUrlProvider, Provider<String> publicKeyProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.moshiProvider = moshiProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.publicKeyProvider = publicKeyProvider;
  }

  @Override
  public NetworkApiClientImpl get() {
    // The string providers go in base URL then public key order; this must match the module method's
    // parameter order.
    return provideNetworkApiClientImpl(module, clientProvider.get(), moshiProvider.get(), baseUrlProvider.get(), publicKeyProvider.get());
  }

  public static NetworkModule_ProvideNetworkApiClientImplFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider, Provider<Moshi> moshiProvider,
      Provider<String> baseUrlProvider, Provider<String> publicKeyProvider) {
    return new NetworkModule_ProvideNetworkApiClientImplFactory(module, clientProvider, moshiProvider, baseUrlProvider, publicKeyProvider);
  }

  public static NetworkApiClientImpl provideNetworkApiClientImpl(NetworkModule instance,
      OkHttpClient client, Moshi moshi, String baseUrl, String publicKey) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkApiClientImpl(client, moshi, baseUrl, publicKey));
  }
}
