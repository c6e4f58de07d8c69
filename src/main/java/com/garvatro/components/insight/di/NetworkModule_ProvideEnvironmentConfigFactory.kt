/*
 * Supplies EnvironmentConfig to the graph. get reads the Environment from its provider and passes
 * it to NetworkModule.provideEnvironmentConfig, while create only stores the module and provider,
 * so nothing is resolved until get is called.
 */
package com.garvatro.components.insight.di

import com.garvatro.components.insight.config.EnvironmentConfig
import com.garvatro.components.interfaces.Environment
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

class NetworkModule_ProvideEnvironmentConfigFactory(
    private val module: NetworkModule,
    private val environmentProvider: Provider<Environment>
) : Factory<EnvironmentConfig> {

    /**
     * Holds no instance: every call resolves the Environment and calls the module method again.
     */
    override fun get(): EnvironmentConfig {
        return provideEnvironmentConfig(module, environmentProvider.get())
    }

    companion object {
        @JvmStatic
        fun create(
            module: NetworkModule,
            environmentProvider: Provider<Environment>
        ): NetworkModule_ProvideEnvironmentConfigFactory {
            return NetworkModule_ProvideEnvironmentConfigFactory(module, environmentProvider)
        }

        @JvmStatic
        fun provideEnvironmentConfig(instance: NetworkModule, environment: Environment): EnvironmentConfig {
            // A null from the module method throws here instead of entering the graph.
            return Preconditions.checkNotNullFromProvides(instance.provideEnvironmentConfig(environment))
        }
    }
}
