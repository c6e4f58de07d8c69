/*
 * Builds GooglePayMapper instances for Dagger. get pulls a Moshi from the held provider and passes
 * it to newInstance, which constructs a new mapper on every call with no caching at this level.
 */
package com.garvatro.components.wallet.common;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GooglePayMapper_Factory implements Factory<GooglePayMapper> {
    private final Provider<Moshi> moshiProvider;

    public GooglePayMapper_Factory(Provider<Moshi> provider) {
        this.moshiProvider = provider;
    }

    public static GooglePayMapper_Factory create(Provider<Moshi> provider) {
        return new GooglePayMapper_Factory(provider);
    }

    public static GooglePayMapper newInstance(Moshi moshi) {
        return new GooglePayMapper(moshi);
    }

    @Override
    public GooglePayMapper get() {
        return newInstance(this.moshiProvider.get());
    }
}
