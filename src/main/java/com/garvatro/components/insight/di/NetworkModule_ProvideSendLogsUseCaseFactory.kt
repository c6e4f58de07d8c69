/*
 * Supplies SendLogsUseCase, the last network step before LoggerModule. get resolves an
 * InsightRepository and passes it to NetworkModule.provideSendLogsUseCase, and LoggerModule then
 * injects the result into LoggerManager.
 */
package com.garvatro.components.insight.di

import com.garvatro.components.insight.domain.repository.InsightRepository
import com.garvatro.components.insight.usecase.SendLogsUseCase
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

class NetworkModule_ProvideSendLogsUseCaseFactory(
    private val module: NetworkModule,
    private val repositoryProvider: Provider<InsightRepository>
) : Factory<SendLogsUseCase> {

    /**
     * This class keeps no repository itself, so whether one is shared or rebuilt depends on the
     * provider given to create.
     */
    override fun get(): SendLogsUseCase {
        return provideSendLogsUseCase(module, repositoryProvider.get())
    }

    companion object {
        @JvmStatic
        fun create(
            module: NetworkModule,
            repositoryProvider: Provider<InsightRepository>
        ): NetworkModule_ProvideSendLogsUseCaseFactory {
            return NetworkModule_ProvideSendLogsUseCaseFactory(module, repositoryProvider)
        }

        @JvmStatic
        fun provideSendLogsUseCase(instance: NetworkModule, repository: InsightRepository): SendLogsUseCase {
            // A null use case from the module method throws here.
            return Preconditions.checkNotNullFromProvides(instance.provideSendLogsUseCase(repository))
        }
    }
}
