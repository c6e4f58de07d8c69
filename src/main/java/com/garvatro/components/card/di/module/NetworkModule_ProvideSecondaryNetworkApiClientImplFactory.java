/*
 * Dagger factory for the "secondary" NetworkApiClientImpl binding. get() pulls an OkHttpClient,
 * Moshi, base URL and public key from its providers on every call and passes them to the module.
 * The static helper then checks that the module did not return null. Nothing is cached, so each
 * get() yields a new client built from whatever the providers return at that moment. create()
 * takes the same arguments as the constructor, in the same order.
 */
package com.garvatro.components.card.di.module;

import com.garvatro.components.card.operations.network.NetworkApiClientImpl;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

/**
 * Has the same dependencies as the network API client factory below, but calls the module's
 * provideSecondaryNetworkApiClientImpl method, so each gives its own binding.
 */
public final class NetworkModule_ProvideSecondaryNetworkApiClientImplFactory implements Factory<NetworkApiClientImpl> {
  /**
   * The module whose provideSecondaryNetworkApiClientImpl does the actual construction; this
   * factory only gathers its arguments.
   */
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Moshi> moshiProvider;

  /**
   * The two String providers cannot be told apart by type, so the component must wire them in the
   * right order.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<String> publicKeyProvider;

  public NetworkModule_ProvideSecondaryNetworkApiClientImplFactory(NetworkModule module,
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
    // The base URL is passed before the public key; swapping the providers swaps their
    // roles without any compile error.
    return provideSecondaryNetworkApiClientImpl(module, clientProvider.get(), moshiProvider.get(), baseUrlProvider.get(), publicKeyProvider.get());
  }

  /**
   * Same parameter order as the constructor, so the caution about the two String providers holds
   * here as well.
   */
  public static NetworkModule_ProvideSecondaryNetworkApiClientImplFactory create(NetworkModule module,
      Provider<OkHttpClient> clientProvider, Provider<Moshi> moshiProvider,
      Provider<String> baseUrlProvider, Provider<String> publicKeyProvider) {
    return new NetworkModule_ProvideSecondaryNetworkApiClientImplFactory(module, clientProvider, moshiProvider, baseUrlProvider, publicKeyProvider);
  }

  /**
   * Static, so the construction can run given the values directly, with no factory or providers
   * involved.
   */
  public static NetworkApiClientImpl provideSecondaryNetworkApiClientImpl(NetworkModule instance,
      OkHttpClient client, Moshi moshi, String baseUrl, String publicKey) {
    // A null client from the module throws here as an injection error.
    return Preconditions.checkNotNullFromProvides(instance.provideSecondaryNetworkApiClientImpl(client, moshi, baseUrl, publicKey));
  }
}
