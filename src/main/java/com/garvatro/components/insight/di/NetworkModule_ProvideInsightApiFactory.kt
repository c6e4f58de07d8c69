/*
 * Dagger Factory for the InsightApi binding. It holds the module and the providers for Moshi, the
 * OkHttp client and EnvironmentConfig, and forwards them to NetworkModule.provideInsightApi. The
 * companion's create builds the factory, and its provideInsightApi makes the same call without
 * one.
 */
package com.garvatro.components.insight.di

import com.garvatro.components.insight.config.EnvironmentConfig
import com.garvatro.components.insight.data.remote.InsightApi
import com.squareup.moshi.Moshi
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import okhttp3.OkHttpClient

class NetworkModule_ProvideInsightApiFactory(
    private val module: NetworkModule,
    private val moshiProvider: Provider<Moshi>,
    private val clientProvider: Provider<OkHttpClient>,
    private val configProvider: Provider<EnvironmentConfig>,
) : Factory<InsightApi> {

    /**
     * Each get() fetches the three dependencies afresh and builds a new InsightApi.
     */
    override fun get(): InsightApi =
        provideInsightApi(module, moshiProvider.get(), clientProvider.get(), configProvider.get())

    companion object {
        @JvmStatic
        fun create(
            module: NetworkModule,
            moshiProvider: Provider<Moshi>,
            clientProvider: Provider<OkHttpClient>,
            configProvider: Provider<EnvironmentConfig>,
        ): NetworkModule_ProvideInsightApiFactory =
            NetworkModule_ProvideInsightApiFactory(module, moshiProvider, clientProvider, configProvider)

        // checkNotNullFromProvides throws if the module method returns null.
        @JvmStatic
        internal fun provideInsightApi(
            instance: NetworkModule,
            moshi: Moshi,
            client: OkHttpClient,
            config: EnvironmentConfig,
        ): InsightApi = Preconditions.checkNotNullFromProvides(instance.provideInsightApi(moshi, client, config))
    }
}
