package com.garvatro.components.kmp.rememberme.di

import com.garvatro.components.kmp.rememberme.shared.model.RememberMeConfig
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication

/**
 * Dedicated Koin context for KMP RememberMe module
 */
object KoinInitializer {

    /**
     * Null means not initialized; resolve calls then fail fast.
     */
    private var koinApp: KoinApplication? = null

    /**
     * Visible to the inline resolver, whose body is inlined at call sites outside this file.
     */
    @PublishedApi
    internal val koin: Koin?
        get() = koinApp?.koin

    /**
     * Initialize the Koin context for RememberMe module
     */
    fun initialize(
        config: RememberMeConfig
    ) {
        // Clean up any existing context
        cleanup()

        // The config is bound into its own module so dependencies can receive it by injection.
        val rememberMeConfigModule = createConfigModule(config)

        // Create new Koin application
        koinApp = koinApplication {
            modules(rememberMeModules(rememberMeConfigModule))
        }
    }

    /**
     * Clean up the Koin context
     */
    fun cleanup() {
        // Closing releases the old context's instances; repeated calls are harmless since a null
        // app skips the close.
        koinApp?.close()
        koinApp = null
    }

    /**
     * Check if the context is initialized
     */
    fun isInitialized(): Boolean = koinApp != null

}
