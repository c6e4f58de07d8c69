/*
 * Dagger factory for the GooglePayRepositoryImpl binding of GooglePayModule. get delegates to the
 * static provide method with the held module.
 */
package com.garvatro.components.wallet.di;

import com.garvatro.components.wallet.data.repository.GooglePayRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GooglePayModule_ProvideGooglePayRepositoryImplFactory implements Factory<GooglePayRepositoryImpl> {
    private final GooglePayModule module;

    public GooglePayModule_ProvideGooglePayRepositoryImplFactory(GooglePayModule googlePayModule) {
        this.module = googlePayModule;
    }

    public static GooglePayModule_ProvideGooglePayRepositoryImplFactory create(GooglePayModule googlePayModule) {
        return new GooglePayModule_ProvideGooglePayRepositoryImplFactory(googlePayModule);
    }

    public static GooglePayRepositoryImpl provideGooglePayRepositoryImpl(GooglePayModule googlePayModule) {
        // getClass() only serves to throw a NullPointerException when the module is null. The
        // module's state is otherwise unused, and a new repository is constructed directly.
        googlePayModule.getClass();
        return Preconditions.checkNotNullFromProvides(new GooglePayRepositoryImpl());
    }

    @Override
    public GooglePayRepositoryImpl get() {
        return provideGooglePayRepositoryImpl(this.module);
    }
}
