/*
 * Builds the HTTP stack for the card gateway: one OkHttpClient that stamps each request with the
 * injected user agent, a Moshi with Kotlin reflection adapters, and two NetworkApiClientImpl
 * bindings, the plain one and "secondary", made from that same client, Moshi, base URL and public
 * key.
 */
package com.garvatro.components.card.di.module

import com.garvatro.components.card.operations.network.NetworkApiClientImpl
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import javax.inject.Named
import okhttp3.OkHttpClient

/**
 * The card gateway clients. The secondary client sends a token request once more when the primary
 * one got no answer.
 */
@Module
class NetworkModule {
    /**
     * header() replaces any User-Agent the caller already set, so requests through this client
     * carry the injected value.
     */
    @Provides
    fun provideOkHttpClient(@Named("userAgent") userAgent: String): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build()) }
        .build()

    @Provides
    fun provideMoshi(): Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    @Provides
    fun provideNetworkApiClientImpl(
        client: OkHttpClient,
        moshi: Moshi,
        @Named("baseUrl") baseUrl: String,
        @Named("publicKey") publicKey: String,
    ): NetworkApiClientImpl = NetworkApiClientImpl(client, moshi, baseUrl, publicKey)

    /**
     * Unscoped, like the others here, so every injection runs this again and gets a new client
     * that differs from the plain one only by its qualifier.
     */
    @Provides
    @Named("secondary")
    fun provideSecondaryNetworkApiClientImpl(
        client: OkHttpClient,
        moshi: Moshi,
        @Named("baseUrl") baseUrl: String,
        @Named("publicKey") publicKey: String,
    ): NetworkApiClientImpl = NetworkApiClientImpl(client, moshi, baseUrl, publicKey)
}
