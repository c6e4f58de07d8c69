/*
 * Builds the Koin graph for remember-me. createConfigModule exposes the host's configuration, and
 * rememberMeModules places that module first, ahead of the network, repository and view-model
 * definitions that resolve from it. Every get() resolves its argument by type.
 */
package com.garvatro.components.kmp.rememberme.di

import com.garvatro.components.kmp.rememberme.data.RememberMeApi
import com.garvatro.components.kmp.rememberme.data.repositories.AuthInfoRepository
import com.garvatro.components.kmp.rememberme.data.repositories.ChallengeRepository
import com.garvatro.components.kmp.rememberme.shared.model.ClickTarget
import com.garvatro.components.kmp.rememberme.shared.model.RememberMeConfig
import com.garvatro.components.kmp.rememberme.shared.model.customization.DesignTokens
import com.garvatro.components.kmp.rememberme.utils.LayoutDirectionStateRepository
import com.garvatro.components.kmp.rememberme.utils.LocaleStateRepository
import com.garvatro.components.kmp.rememberme.utils.ResourceProvider
import com.garvatro.components.kmp.rememberme.view.authentication.AuthenticationViewModel
import com.garvatro.components.kmp.rememberme.view.otp.OTPViewModel
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The host's configuration and what is read straight from it.
 */
fun createConfigModule(config: RememberMeConfig): Module = module {
    single { config }
    single<DesignTokens> { config.designTokens }
    // Lets a dependency ask for the click handler alone instead of the whole config.
    single<(ClickTarget) -> Unit> { config.onClickTarget }
    // Strings are read through the host context, with the host's translations passed in.
    single { ResourceProvider(config.context, config.translations) }
    single { LocaleStateRepository(config.locale) }
    // Derived from the same locale as LocaleStateRepository, once, when first resolved.
    single { LayoutDirectionStateRepository.fromLocale(config.locale) }
}

/**
 * The config module with the network, the repositories (one each for the context) and the view
 * models (new on each resolve).
 */
fun rememberMeModules(configModule: Module): List<Module> = listOf(
    configModule,
    module {
        // A single client shared by every RememberMeApi call.
        single { OkHttpClient() }
        // Receives the config bound above and the shared client.
        single { RememberMeApi(get(), get()) }
        single { AuthInfoRepository(get()) }
        single { ChallengeRepository(get()) }
        factory { AuthenticationViewModel(get(), get()) }
        factory { OTPViewModel(get(), get()) }
    },
)
