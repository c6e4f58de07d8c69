/*
 * Dagger modules that supply the wallet's network stack, the save-card form repository, a button
 * style mapper and the wallet-loading use case. Network calls go through one Moshi with Kotlin
 * reflection adapters, an OkHttp client with a logging interceptor, and a Retrofit instance built
 * per API on environment.apiUrl. No provider here carries a scope annotation, so each one builds a
 * new instance whenever it is injected. The other modules pass their arguments straight to
 * constructors, so the graph must bind each argument type once, including the unqualified Boolean
 * and (Int) -> String.
 */
package com.garvatro.components.rememberme.di

import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository
import com.garvatro.components.rememberme.BuildConfig
import com.garvatro.components.rememberme.data.ConsumerApi
import com.garvatro.components.rememberme.data.ConsumerRepository
import com.garvatro.components.rememberme.data.TokeniseApi
import com.garvatro.components.rememberme.savecard.SaveCardViewStateRepository
import com.garvatro.components.rememberme.usecase.MapJWTTokenToWalletUseCase
import com.garvatro.components.rememberme.utils.JWTDecoder
import com.garvatro.components.rememberme.utils.JWTTokenEncoder
import com.garvatro.components.ui.mapper.ButtonStyleToInternalStateMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The consumer service and the token endpoint, on the environment's gateway host (or the one
 * GatewaySetting names).
 */
@Module
class NetworkModule {
    /**
     * KotlinJsonAdapterFactory reads Kotlin constructors by reflection, so constructor defaults in
     * the network models, such as type = "card", fill fields the JSON leaves out.
     */
    @Provides
    fun moshi(): Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /**
     * BODY logs full request and response bodies, and only in debug builds. Release builds use
     * NONE and log nothing.
     */
    @Provides
    fun loggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply { level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE }

    @Provides
    fun httpClient(interceptor: HttpLoggingInterceptor): OkHttpClient = OkHttpClient.Builder().addInterceptor(interceptor).build()

    @Provides
    @JvmName("consumerApi")
    internal fun consumerApi(client: OkHttpClient, moshi: Moshi, environment: Environment): ConsumerApi =
        retrofit(client, moshi, environment).create(ConsumerApi::class.java)

    /**
     * This builds a separate Retrofit instance from the same client, Moshi and base URL as
     * consumerApi.
     */
    @Provides
    @JvmName("tokeniseApi")
    internal fun tokeniseApi(client: OkHttpClient, moshi: Moshi, environment: Environment): TokeniseApi =
        retrofit(client, moshi, environment).create(TokeniseApi::class.java)

    /**
     * Retrofit.Builder.baseUrl rejects a URL whose path does not end in "/", so apiUrl must end
     * with one.
     */
    private fun retrofit(client: OkHttpClient, moshi: Moshi, environment: Environment) = Retrofit.Builder()
        .baseUrl(environment.apiUrl)
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
}

@Module
class RepositoryModule {
    /**
     * featureFlag becomes isCheckedByDefault, so it only decides whether the save box starts
     * ticked.
     */
    @Provides
    fun saveCardViewStateRepository(
        featureFlag: Boolean,
        styleProvider: DefaultStyleProvider,
        encoder: JWTTokenEncoder,
        getString: (Int) -> String,
        logDetails: LogDetails,
        logger: Logger,
    ): SaveCardViewStateRepository = SaveCardViewStateRepository(featureFlag, styleProvider, encoder, getString, logDetails, logger)
}

@Module
class StyleModule {
    @Provides
    fun provideButtonStyleToInternalStateMapper(textLabelMapper: TextLabelStyleToStateMapper): ButtonStyleToInternalStateMapper =
        ButtonStyleToInternalStateMapper(textLabelMapper)
}

@Module
class UseCaseModule {
    /**
     * The use case's dispatcher is not passed here, so it keeps its default of Dispatchers.IO.
     */
    @Provides
    @JvmName("mapJWTTokenToWalletUseCase")
    internal fun mapJWTTokenToWalletUseCase(
        decoder: JWTDecoder,
        consumerRepository: ConsumerRepository,
        jwtTokenRepository: PrimitiveStateFlowRepository<String?>,
        logDetails: LogDetails,
        logger: Logger,
    ): MapJWTTokenToWalletUseCase = MapJWTTokenToWalletUseCase(decoder, consumerRepository, jwtTokenRepository, logDetails, logger)
}
