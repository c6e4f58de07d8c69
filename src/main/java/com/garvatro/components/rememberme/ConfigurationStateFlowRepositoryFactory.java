/*
 * Dagger factory that takes a RememberMeConfiguration from its provider and wraps it in a new
 * ConfigurationStateFlowRepository on every get() call.
 */
package com.garvatro.components.rememberme;

import com.garvatro.components.interfaces.component.RememberMeConfiguration;
import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository;
import com.garvatro.components.rememberme.di.RepositoryModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ConfigurationStateFlowRepositoryFactory implements Factory {
  public final RepositoryModule module;

  /**
   * A raw provider: get() casts its value to RememberMeConfiguration, so a value of any other type
   * fails with ClassCastException.
   */
  public final Provider configurationProvider;

  public ConfigurationStateFlowRepositoryFactory(RepositoryModule module,
      Factory configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public final Object get() {
    RememberMeConfiguration configuration = (RememberMeConfiguration) configurationProvider.get();
    // Dagger's null check throws NullPointerException if the provided repository is null.
    return (PrimitiveStateFlowRepository) Preconditions.checkNotNullFromProvides(new ConfigurationStateFlowRepository(configuration));
  }
}
