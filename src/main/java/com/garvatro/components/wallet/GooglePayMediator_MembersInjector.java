/*
 * Fills the repository and mapper fields of an existing GooglePayMediator from two providers.
 * create builds an injector that holds the providers. On every call, injectMembers asks each
 * provider for a value and writes it through the static setters, which GooglePayComponentImpl also
 * calls directly.
 */
package com.garvatro.components.wallet;

import com.garvatro.components.wallet.common.GooglePayMapper;
import com.garvatro.components.wallet.data.repository.GooglePayRepositoryImpl;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class GooglePayMediator_MembersInjector implements MembersInjector<GooglePayMediator> {
    private final Provider<GooglePayMapper> mapperProvider;
    private final Provider<GooglePayRepositoryImpl> repositoryProvider;

    /**
     * Takes the repository provider first and the mapper provider second, which is the reverse of
     * the field order.
     */
    public GooglePayMediator_MembersInjector(Provider<GooglePayRepositoryImpl> repositoryProvider, Provider<GooglePayMapper> mapperProvider) {
        this.repositoryProvider = repositoryProvider;
        this.mapperProvider = mapperProvider;
    }

    public static MembersInjector<GooglePayMediator> create(Provider<GooglePayRepositoryImpl> repositoryProvider, Provider<GooglePayMapper> mapperProvider) {
        return new GooglePayMediator_MembersInjector(repositoryProvider, mapperProvider);
    }

    public static void injectMapper(GooglePayMediator googlePayMediator, GooglePayMapper googlePayMapper) {
        googlePayMediator.mapper = googlePayMapper;
    }

    public static void injectRepository(GooglePayMediator googlePayMediator, GooglePayRepositoryImpl googlePayRepositoryImpl) {
        googlePayMediator.repository = googlePayRepositoryImpl;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(GooglePayMediator googlePayMediator) {
        // The repository is set before the mapper. Each call pulls values from the providers
        // again, so whether mediators share instances depends on how those providers were built.
        injectRepository(googlePayMediator, this.repositoryProvider.get());
        injectMapper(googlePayMediator, this.mapperProvider.get());
    }
}
