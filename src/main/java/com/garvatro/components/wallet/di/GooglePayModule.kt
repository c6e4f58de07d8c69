/*
 * Provides a Moshi with Kotlin reflection support and the GooglePayMapper built on it.
 */
package com.garvatro.components.wallet.di

import com.garvatro.components.wallet.common.GooglePayMapper
import com.garvatro.components.wallet.common.GooglePayMapper_Factory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides

@Module
class GooglePayModule {
    /**
     * The wallet's JSON classes without a generated adapter are read by reflection.
     */
    @Provides
    fun provideMoshi(): Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /**
     * The mapper receives the Moshi from provideMoshi, so it can read classes that have no
     * generated adapter.
     */
    @Provides
    fun provideGooglePayMapper(moshi: Moshi): GooglePayMapper = GooglePayMapper_Factory.newInstance(moshi)
}
