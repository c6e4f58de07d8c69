/*
 * Dagger Factory for the logging interceptor. The module is its only input, and every get() asks
 * the module for a new interceptor, whose level depends on the build type.
 */
package com.garvatro.components.insight.di

import dagger.internal.Factory
import dagger.internal.Preconditions
import okhttp3.logging.HttpLoggingInterceptor

class NetworkModule_ProvideLoggingInterceptorFactory(
    private val module: NetworkModule,
) : Factory<HttpLoggingInterceptor> {

    override fun get(): HttpLoggingInterceptor = provideLoggingInterceptor(module)

    companion object {
        @JvmStatic
        fun create(module: NetworkModule): NetworkModule_ProvideLoggingInterceptorFactory =
            NetworkModule_ProvideLoggingInterceptorFactory(module)

        // Static entry that needs no factory instance; a null from the module would throw.
        @JvmStatic
        internal fun provideLoggingInterceptor(instance: NetworkModule): HttpLoggingInterceptor =
            Preconditions.checkNotNullFromProvides(instance.provideLoggingInterceptor())
    }
}
