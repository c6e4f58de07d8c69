/*
 * Dagger module that wires the insights logging chain as singletons: Moshi and an OkHttp client
 * feed a Retrofit InsightApi, which backs InsightRepositoryImpl, which backs SendLogsUseCase. The
 * graph must supply an Environment, from which EnvironmentConfig gives the log endpoint.
 */
package com.garvatro.components.insight.di

import com.garvatro.base.network.GatewaySetting
import com.garvatro.components.insight.BuildConfig
import com.garvatro.components.insight.config.EnvironmentConfig
import com.garvatro.components.insight.data.remote.InsightApi
import com.garvatro.components.insight.data.repository.InsightRepositoryImpl
import com.garvatro.components.insight.domain.repository.InsightRepository
import com.garvatro.components.insight.usecase.SendLogsUseCase
import com.garvatro.components.interfaces.Environment
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
class NetworkModule {
    @Provides
    @Singleton
    fun provideMoshi(): Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    @Provides
    @Singleton
    internal fun provideLoggingInterceptor(): HttpLoggingInterceptor = HttpLoggingInterceptor().apply {
        // Full request and response bodies are logged only in debug builds; release builds log
        // nothing.
        level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
    }

    /**
     * A single interceptor, so every insights call logs at the same level.
     */
    @Provides
    @Singleton
    internal fun provideOkHttpClient(interceptor: HttpLoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder().addInterceptor(interceptor).build()

    @Provides
    @Singleton
    fun provideEnvironmentConfig(environment: Environment): EnvironmentConfig = EnvironmentConfig(environment)

    /**
     * Retrofit needs a base URL ending in a slash, hence the appended "/"; the result passes
     * through GatewaySetting.baseUrl first.
     */
    @Provides
    @Singleton
    internal fun provideInsightApi(moshi: Moshi, client: OkHttpClient, config: EnvironmentConfig): InsightApi =
        Retrofit.Builder()
            .baseUrl(GatewaySetting.baseUrl(config.logEndpoint + "/"))
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(InsightApi::class.java)

    @Provides
    @Singleton
    internal fun provideInsightRepository(api: InsightApi): InsightRepository = InsightRepositoryImpl(api)

    @Provides
    @Singleton
    fun provideSendLogsUseCase(repository: InsightRepository): SendLogsUseCase = SendLogsUseCase(repository)
}
