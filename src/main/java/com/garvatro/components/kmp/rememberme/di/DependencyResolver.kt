/*
 * Looks up dependencies by reified type from the RememberMe module's own Koin instance held by
 * KoinInitializer, not a global context, so KoinInitializer.initialize must run before any call.
 */
package com.garvatro.components.kmp.rememberme.di

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.Qualifier

/**
 * Utility for resolving dependencies in RememberMe module
 */
object DependencyResolver {

    @OptIn(KoinInternalApi::class)
    inline fun <reified T : Any> resolve(qualifier: Qualifier? = null): T {
        val koinInstance = KoinInitializer.koin
            ?: throw IllegalStateException("RememberMe Koin context not initialized. Make sure CheckoutKMPRememberMe is instantiated first.")

        return try {
            val scope = koinInstance.scopeRegistry.rootScope
            scope.get<T>(T::class, qualifier)
        } catch (exception: Exception) {
            // Any lookup failure becomes an IllegalStateException naming the requested type.
            throw IllegalStateException("Failed to resolve dependency ${T::class.simpleName}: ${exception.message}")
        }
    }

}
