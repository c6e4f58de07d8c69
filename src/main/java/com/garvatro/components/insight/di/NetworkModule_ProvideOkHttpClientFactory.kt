/*
 * Dagger Factory for the OkHttp client. It resolves the logging interceptor from its provider and
 * hands it to NetworkModule.provideOkHttpClient, so the client logs at that interceptor's level.
 */
package com.garvatro.components.insight.di

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class NetworkModule_ProvideOkHttpClientFactory(
    private val module: NetworkModule,
    private val interceptorProvider: Provider<HttpLoggingInterceptor>,
) : Factory<OkHttpClient> {

    /**
     * The interceptor provider is asked on every get(), and a new client is built each time.
     */
    override fun get(): OkHttpClient = provideOkHttpClient(module, interceptorProvider.get())

    companion object {
        @JvmStatic
        fun create(
            module: NetworkModule,
            interceptorProvider: Provider<HttpLoggingInterceptor>,
        ): NetworkModule_ProvideOkHttpClientFactory =
            NetworkModule_ProvideOkHttpClientFactory(module, interceptorProvider)

        @JvmStatic
        internal fun provideOkHttpClient(instance: NetworkModule, interceptor: HttpLoggingInterceptor): OkHttpClient =
            Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(interceptor))
    }
}
