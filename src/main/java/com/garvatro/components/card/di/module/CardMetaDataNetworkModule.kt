/*
 * Supplies the card metadata repository and the mapper it needs. Dagger fills the mapper parameter
 * of provideCardMetaDataRepository from provideCardMetaDataDetailsMapper and takes the logger from
 * the graph's Logger binding. It then builds a CardMetaDataRepositoryImpl from the API client,
 * mapper and logger. Neither method is scoped, so each request creates new instances.
 */
package com.garvatro.components.card.di.module

import com.garvatro.components.card.mapper.CardMetaDataDetailsMapper
import com.garvatro.components.card.operations.network.NetworkApiClientImpl
import com.garvatro.components.card.operations.network.model.CardMetaDataResponse
import com.garvatro.components.card.operations.network.repository.CardMetaDataRepository
import com.garvatro.components.card.operations.network.repository.CardMetaDataRepositoryImpl
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.model.CardMetadata
import dagger.Module
import dagger.Provides

@Module
class CardMetaDataNetworkModule {
    @Provides
    fun provideCardMetaDataRepository(
        apiClient: NetworkApiClientImpl,
        mapper: Mapper<CardMetaDataResponse, CardMetadata>,
        logger: Logger,
    ): CardMetaDataRepository = CardMetaDataRepositoryImpl(apiClient, mapper, logger)

    @Provides
    fun provideCardMetaDataDetailsMapper(): Mapper<CardMetaDataResponse, CardMetadata> = CardMetaDataDetailsMapper()
}
