/*
 * Supplies the mapper that turns a CardMetaDataResponse into CardMetadata. get() delegates to the
 * static provide method, which constructs a new CardMetaDataDetailsMapper on every call and passes
 * it through Dagger's null check.
 */
package com.garvatro.components.card.di.module;

import com.garvatro.components.card.mapper.CardMetaDataDetailsMapper;
import com.garvatro.components.card.operations.network.model.CardMetaDataResponse;
import com.garvatro.components.interfaces.mapper.Mapper;
import com.garvatro.components.interfaces.model.CardMetadata;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * This class provides a {@link Mapper} implementation to convert
 * {@link CardMetaDataResponse} to {@link CardMetadata}.
 */
public final class CardMetaDataNetworkModule_ProvideCardMetaDataDetailsMapperFactory implements Factory<Mapper<CardMetaDataResponse, CardMetadata>> {
  private final CardMetaDataNetworkModule module;

  public CardMetaDataNetworkModule_ProvideCardMetaDataDetailsMapperFactory(
      CardMetaDataNetworkModule module) {
    this.module = module;
  }

  @Override
  public Mapper<CardMetaDataResponse, CardMetadata> get() {
    return provideCardMetaDataDetailsMapper(module);
  }

  public static CardMetaDataNetworkModule_ProvideCardMetaDataDetailsMapperFactory create(
      CardMetaDataNetworkModule module) {
    return new CardMetaDataNetworkModule_ProvideCardMetaDataDetailsMapperFactory(module);
  }

  public static Mapper<CardMetaDataResponse, CardMetadata> provideCardMetaDataDetailsMapper(
      CardMetaDataNetworkModule instance) {
    // Each call builds a new mapper, so a caller that asks twice holds two distinct objects. Any
    // sharing has to come from a scope outside this factory.
    return Preconditions.checkNotNullFromProvides(new CardMetaDataDetailsMapper());
  }
}
