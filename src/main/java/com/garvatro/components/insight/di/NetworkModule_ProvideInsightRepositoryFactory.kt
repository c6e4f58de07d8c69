package com.garvatro.components.insight.di

import com.garvatro.components.insight.data.remote.InsightApi
import com.garvatro.components.insight.domain.repository.InsightRepository
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

/**
 * The name carries the module's internal suffix because provideInsightRepository is internal, so
 * only same-module code can call it.
 */
class `NetworkModule_ProvideInsightRepository$insight_standardReleaseFactory`(
    private val module: NetworkModule,
    private val insightApiProvider: Provider<InsightApi>
) : Factory<InsightRepository> {

    override fun get(): InsightRepository {
        return provideInsightRepository(module, insightApiProvider.get())
    }

    companion object {
        @JvmStatic
        fun create(
            module: NetworkModule,
            insightApiProvider: Provider<InsightApi>
        ): `NetworkModule_ProvideInsightRepository$insight_standardReleaseFactory` {
            return `NetworkModule_ProvideInsightRepository$insight_standardReleaseFactory`(module, insightApiProvider)
        }

        @JvmStatic
        internal fun provideInsightRepository(instance: NetworkModule, api: InsightApi): InsightRepository {
            // Throws at injection time if the module's provider returns null instead of handing
            // out a null repository.
            return Preconditions.checkNotNullFromProvides(instance.provideInsightRepository(api))
        }
    }
}
