/*
 * Dagger factory that builds the HTTP client by passing the logging interceptor from its provider
 * to the network module on each get.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.rememberme.di.NetworkModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpClientFactory implements Factory {
    public final NetworkModule networkModule;
    public final Provider interceptorProvider;
    
    public OkHttpClientFactory(final NetworkModule networkModule, final Provider interceptorProvider) {
        this.networkModule = networkModule;
        this.interceptorProvider = interceptorProvider;
    }
    
    @Override
    public final Object get() {
        // The provider's value is cast to HttpLoggingInterceptor. A null client from the module
        // raises an exception instead of being returned.
        return Preconditions.checkNotNullFromProvides(this.networkModule.httpClient((HttpLoggingInterceptor) this.interceptorProvider.get()));
    }
}
