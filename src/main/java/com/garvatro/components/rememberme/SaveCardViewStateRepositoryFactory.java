/*
 * Dagger factory that gathers a feature flag, a DefaultStyleProvider, a string-lookup function,
 * log details and a logger from its providers. It passes them, together with a new
 * JWTTokenEncoder, to RepositoryModule.saveCardViewStateRepository. Unlike the plain repository
 * factories, construction goes through the module, so the module reference is needed.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.interfaces.insight.LogDetails;
import com.garvatro.components.interfaces.insight.Logger;
import com.garvatro.components.rememberme.di.DefaultStyleProvider;
import com.garvatro.components.rememberme.di.RepositoryModule;
import com.garvatro.components.rememberme.utils.JWTTokenEncoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.jvm.functions.Function1;

public final class SaveCardViewStateRepositoryFactory implements Factory {
  public final RepositoryModule module;

  public final Provider featureFlagProvider;

  public final Provider styleProviderProvider;

  public final Provider getStringProvider;

  public final Provider logDetailsProvider;

  public final Provider loggerProvider;

  public SaveCardViewStateRepositoryFactory(RepositoryModule module,
      FeatureFlagFactory featureFlagProvider, Provider styleProviderProvider,
      Factory getStringProvider,
      Factory logDetailsProvider, Factory loggerProvider) {
    this.module = module;
    this.featureFlagProvider = featureFlagProvider;
    this.styleProviderProvider = styleProviderProvider;
    this.getStringProvider = getStringProvider;
    this.logDetailsProvider = logDetailsProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public final Object get() {
    // Providers are read in argument order on each call. A value of the wrong type fails its cast
    // with ClassCastException, and a null result from the module fails Dagger's null check.
    return Preconditions.checkNotNullFromProvides(module.saveCardViewStateRepository((Boolean) featureFlagProvider.get(),
        (DefaultStyleProvider) styleProviderProvider.get(), new JWTTokenEncoder(), (Function1) getStringProvider.get(),
        (LogDetails) logDetailsProvider.get(), (Logger) loggerProvider.get()));
  }
}
