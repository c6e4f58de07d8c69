/*
 * Dagger factory for the use case that maps a JWT token to wallet data. On each get it creates a
 * JWTDecoder and resolves the consumer repository, the token state repository, log details and the
 * logger. It passes them in that order to the use-case module.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository;
import com.garvatro.components.interfaces.insight.LogDetails;
import com.garvatro.components.interfaces.insight.Logger;
import com.garvatro.components.rememberme.data.ConsumerRepository;
import com.garvatro.components.rememberme.di.UseCaseModule;
import com.garvatro.components.rememberme.utils.JWTDecoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MapJwtTokenUseCaseFactory implements Factory {
    public final UseCaseModule useCaseModule;
    public final Provider consumerRepositoryProvider;
    public final Provider jwtTokenRepositoryProvider;
    public final Provider logDetailsProvider;
    public final Provider loggerProvider;
    
    /**
     * The repository argument is a ConsumerRepositoryProvider and the logging arguments are
     * Factory values. Assigning them to plain Provider fields requires each to be a Provider.
     */
    public MapJwtTokenUseCaseFactory(final UseCaseModule useCaseModule, final ConsumerRepositoryProvider consumerRepositoryProvider, final Provider jwtTokenRepositoryProvider, final Factory logDetailsProvider, final Factory loggerProvider) {
        this.useCaseModule = useCaseModule;
        this.consumerRepositoryProvider = consumerRepositoryProvider;
        this.jwtTokenRepositoryProvider = jwtTokenRepositoryProvider;
        this.logDetailsProvider = logDetailsProvider;
        this.loggerProvider = loggerProvider;
    }
    
    @Override
    public final Object get() {
        // The decoder is built here, not injected, so each use case gets its own JWTDecoder. Each
        // provider value is cast, and a value of the wrong type throws ClassCastException.
        return Preconditions.checkNotNullFromProvides(this.useCaseModule.mapJWTTokenToWalletUseCase(new JWTDecoder(), (ConsumerRepository) this.consumerRepositoryProvider.get(), (PrimitiveStateFlowRepository) this.jwtTokenRepositoryProvider.get(), (LogDetails) this.logDetailsProvider.get(), (Logger) this.loggerProvider.get()));
    }
}
