/*
 * Dagger factory for RiskManager that holds three providers and, on each get(), pulls a Logger, a
 * RiskFactory and a CoroutineScope from them and passes them to the RiskManager constructor.
 * create() only wraps the given providers in a new factory, while newInstance() builds a
 * RiskManager straight from values the caller already holds.
 */
package com.garvatro.components.core.risk;

import com.garvatro.components.interfaces.insight.Logger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class RiskManager_Factory implements Factory<RiskManager> {
  private final Provider<Logger> loggerProvider;

  private final Provider<RiskFactory> riskFactoryProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public RiskManager_Factory(Provider<Logger> loggerProvider,
      Provider<RiskFactory> riskFactoryProvider, Provider<CoroutineScope> scopeProvider) {
    this.loggerProvider = loggerProvider;
    this.riskFactoryProvider = riskFactoryProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public RiskManager get() {
    // Providers are read on every call, so repeated get() calls construct separate RiskManager
    // objects; whether they share a logger or scope depends on how those providers are scoped.
    return newInstance(loggerProvider.get(), riskFactoryProvider.get(), scopeProvider.get());
  }

  public static RiskManager_Factory create(Provider<Logger> loggerProvider,
      Provider<RiskFactory> riskFactoryProvider, Provider<CoroutineScope> scopeProvider) {
    return new RiskManager_Factory(loggerProvider, riskFactoryProvider, scopeProvider);
  }

  public static RiskManager newInstance(Logger logger, RiskFactory riskFactory,
      CoroutineScope scope) {
    return new RiskManager(logger, riskFactory, scope);
  }
}
