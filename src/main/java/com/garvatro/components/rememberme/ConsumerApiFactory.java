/*
 * Dagger factory that builds the consumer API. On each get it resolves an HTTP client, a Moshi
 * instance and the environment from its providers and passes them to the network module.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.interfaces.Environment;
import com.garvatro.components.rememberme.di.NetworkModule;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class ConsumerApiFactory implements Factory {
    public final NetworkModule networkModule;
    public final Provider httpClientProvider;
    public final Provider moshiProvider;
    public final Provider environmentProvider;
    
    /**
     * The environment arrives typed as a Factory and is stored in a Provider field, which compiles
     * only because Factory extends Provider.
     */
    public ConsumerApiFactory(final NetworkModule networkModule, final Provider httpClientProvider, final Provider moshiProvider, final Factory environmentProvider) {
        this.networkModule = networkModule;
        this.httpClientProvider = httpClientProvider;
        this.moshiProvider = moshiProvider;
        this.environmentProvider = environmentProvider;
    }
    
    @Override
    public final Object get() {
        // Each call resolves all three providers again and caches nothing here. A null from the
        // module makes checkNotNullFromProvides throw instead of returning.
        return Preconditions.checkNotNullFromProvides(this.networkModule.consumerApi((OkHttpClient) this.httpClientProvider.get(), (Moshi) this.moshiProvider.get(), (Environment) this.environmentProvider.get()));
    }
}
