/*
 * Dagger factory that obtains Moshi from GooglePayModule.provideMoshi on each get call.
 * GooglePayComponentImpl wraps it in DoubleCheck, so there the module method runs only once.
 */
package com.garvatro.components.wallet.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GooglePayModule_ProvideMoshiFactory implements Factory<Moshi> {
    private final GooglePayModule module;

    public GooglePayModule_ProvideMoshiFactory(GooglePayModule googlePayModule) {
        this.module = googlePayModule;
    }

    public static GooglePayModule_ProvideMoshiFactory create(GooglePayModule googlePayModule) {
        return new GooglePayModule_ProvideMoshiFactory(googlePayModule);
    }

    public static Moshi provideMoshi(GooglePayModule googlePayModule) {
        // checkNotNullFromProvides throws if the module returns null, rather than passing null on
        // to the mapper.
        return Preconditions.checkNotNullFromProvides(googlePayModule.provideMoshi());
    }

    @Override
    public Moshi get() {
        return provideMoshi(this.module);
    }
}
