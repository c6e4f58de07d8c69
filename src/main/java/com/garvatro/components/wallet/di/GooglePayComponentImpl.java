/*
 * Wires the Google Pay object graph from one GooglePayModule and serves it to callers. Each
 * binding is wrapped in DoubleCheck, so the repository, the Moshi instance and the mapper are each
 * created once on first request. After that they are reused by the getters and by inject, which
 * writes those same instances into every GooglePayMediator passed in.
 */
package com.garvatro.components.wallet.di;

import com.garvatro.components.wallet.GooglePayMediator;
import com.garvatro.components.wallet.GooglePayMediator_MembersInjector;
import com.garvatro.components.wallet.common.GooglePayMapper;
import com.garvatro.components.wallet.data.repository.GooglePayRepositoryImpl;
import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class GooglePayComponentImpl implements GooglePayComponent {
    public Provider<GooglePayMapper> mapperProvider;
    public Provider<GooglePayRepositoryImpl> repositoryProvider;

    public GooglePayComponentImpl(GooglePayModule googlePayModule) {
        initialize(googlePayModule);
    }

    private void initialize(GooglePayModule googlePayModule) {
        this.repositoryProvider = DoubleCheck.provider(GooglePayModule_ProvideGooglePayRepositoryImplFactory.create(googlePayModule));
        // Moshi is kept in a local provider because it only feeds the mapper factory. That factory
        // must be built after it, since it takes this provider as input.
        Provider<Moshi> provider = DoubleCheck.provider(GooglePayModule_ProvideMoshiFactory.create(googlePayModule));
        this.mapperProvider = DoubleCheck.provider(new GooglePayModule_ProvideGooglePayMapperFactory(googlePayModule, provider));
    }

    @Override // com.garvatro.components.wallet.di.GooglePayComponent
    public GooglePayMapper getGooglePayMapper() {
        return this.mapperProvider.get();
    }

    @Override // com.garvatro.components.wallet.di.GooglePayComponent
    public GooglePayRepositoryImpl getGooglePayRepositoryImpl() {
        return this.repositoryProvider.get();
    }

    @Override // com.garvatro.components.wallet.di.GooglePayComponent
    public void inject(GooglePayMediator googlePayMediator) {
        GooglePayMediator_MembersInjector.injectRepository(googlePayMediator, this.repositoryProvider.get());
        GooglePayMediator_MembersInjector.injectMapper(googlePayMediator, this.mapperProvider.get());
    }
}
