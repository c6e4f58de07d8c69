/*
 * A Dagger Factory for GooglePayMapper: each get() takes a Moshi from its provider and asks
 * GooglePayModule.provideGooglePayMapper for a mapper, refusing a null result.
 */
package com.garvatro.components.wallet.di;

import com.garvatro.components.wallet.common.GooglePayMapper;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GooglePayModule_ProvideGooglePayMapperFactory implements Factory<GooglePayMapper> {
    private final GooglePayModule module;
    private final Provider<Moshi> moshiProvider;

    public GooglePayModule_ProvideGooglePayMapperFactory(GooglePayModule googlePayModule, Provider<Moshi> moshiProvider) {
        this.module = googlePayModule;
        this.moshiProvider = moshiProvider;
    }

    /**
     * create does the same as the constructor; the static provideGooglePayMapper below lets a
     * caller skip the provider when it already holds a Moshi.
     */
    public static GooglePayModule_ProvideGooglePayMapperFactory create(GooglePayModule googlePayModule, Provider<Moshi> moshiProvider) {
        return new GooglePayModule_ProvideGooglePayMapperFactory(googlePayModule, moshiProvider);
    }

    public static GooglePayMapper provideGooglePayMapper(GooglePayModule googlePayModule, Moshi moshi) {
        // checkNotNullFromProvides throws if the provides method returns null, so callers never
        // receive a null mapper.
        return Preconditions.checkNotNullFromProvides(googlePayModule.provideGooglePayMapper(moshi));
    }

    @Override
    public GooglePayMapper get() {
        return provideGooglePayMapper(this.module, this.moshiProvider.get());
    }
}
