/*
 * Builds a CardMetaDataRepository by pulling a network API client, a
 * CardMetaDataResponse-to-CardMetadata mapper and a logger from their providers and handing them
 * to the module's provideCardMetaDataRepository method. get() resolves all three providers on
 * every call, so each call can yield a new repository with new dependencies unless those providers
 * are scoped. The static provide method is where the module is invoked and its result is
 * null-checked, and other wiring code can call it directly with ready instances.
 */
package com.garvatro.components.card.di.module;

import com.garvatro.components.card.operations.network.NetworkApiClientImpl;
import com.garvatro.components.card.operations.network.model.CardMetaDataResponse;
import com.garvatro.components.card.operations.network.repository.CardMetaDataRepository;
import com.garvatro.components.interfaces.insight.Logger;
import com.garvatro.components.interfaces.mapper.Mapper;
import com.garvatro.components.interfaces.model.CardMetadata;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * This class provides the {@link CardMetaDataRepository} built from a
 * {@link NetworkApiClientImpl}, a mapper and a logger.
 */
public final class CardMetaDataNetworkModule_ProvideCardMetaDataRepositoryFactory implements Factory<CardMetaDataRepository> {
  private final CardMetaDataNetworkModule module;

  private final Provider<NetworkApiClientImpl> apiClientProvider;

  private final Provider<Mapper<CardMetaDataResponse, CardMetadata>> mapperProvider;

  private final Provider<Logger> loggerProvider;

  public CardMetaDataNetworkModule_ProvideCardMetaDataRepositoryFactory(
      CardMetaDataNetworkModule module, Provider<NetworkApiClientImpl> apiClientProvider,
      Provider<Mapper<CardMetaDataResponse, CardMetadata>> mapperProvider,
      Provider<Logger> loggerProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
    this.mapperProvider = mapperProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public CardMetaDataRepository get() {
    // Providers are resolved in argument order: client first, then mapper, then logger. A provider
    // that throws stops the call before the module is reached.
    return provideCardMetaDataRepository(module, apiClientProvider.get(), mapperProvider.get(), loggerProvider.get());
  }

  public static CardMetaDataNetworkModule_ProvideCardMetaDataRepositoryFactory create(
      CardMetaDataNetworkModule module, Provider<NetworkApiClientImpl> apiClientProvider,
      Provider<Mapper<CardMetaDataResponse, CardMetadata>> mapperProvider,
      Provider<Logger> loggerProvider) {
    return new CardMetaDataNetworkModule_ProvideCardMetaDataRepositoryFactory(module, apiClientProvider, mapperProvider, loggerProvider);
  }

  public static CardMetaDataRepository provideCardMetaDataRepository(CardMetaDataNetworkModule instance,
      NetworkApiClientImpl apiClient, Mapper<CardMetaDataResponse, CardMetadata> mapper,
      Logger logger) {
    return Preconditions.checkNotNullFromProvides(instance.provideCardMetaDataRepository(apiClient, mapper, logger));
  }
}
