/*
 * Supplies InsightRepository by taking an InsightApi from its provider and handing it to
 * NetworkModule.provideInsightRepository. The SendLogsUseCase factory then consumes the result
 * through its own provider.
 */
package com.garvatro.components.insight.di

import com.garvatro.components.insight.data.remote.InsightApi
import com.garvatro.components.insight.domain.repository.InsightRepository
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

class NetworkModule_ProvideInsightRepositoryFactory(
    private val module: NetworkModule,
    private val insightApiProvider: Provider<InsightApi>
) : Factory<InsightRepository> {

    /**
     * Each call resolves the API again; any sharing comes from the provider passed to create.
     */
    override fun get(): InsightRepository {
        return provideInsightRepository(module, insightApiProvider.get())
    }

    companion object {
        @JvmStatic
        fun create(
            module: NetworkModule,
            insightApiProvider: Provider<InsightApi>
        ): NetworkModule_ProvideInsightRepositoryFactory {
            return NetworkModule_ProvideInsightRepositoryFactory(module, insightApiProvider)
        }

        @JvmStatic
        internal fun provideInsightRepository(instance: NetworkModule, api: InsightApi): InsightRepository {
            return Preconditions.checkNotNullFromProvides(instance.provideInsightRepository(api))
        }
    }
}
