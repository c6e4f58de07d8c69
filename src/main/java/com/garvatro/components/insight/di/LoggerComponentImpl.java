/*
 * Wires the logger dependency graph: caller values become constant factories, and module factories
 * are chained so the logger manager depends on the send-logs use case, which depends on the
 * insight repository, the insight API and, through it, Moshi, the OkHttp client and an environment
 * config. Each module-backed provider is wrapped in DoubleCheck, so each object is created lazily
 * on first request and then reused for the component's life.
 */
package com.garvatro.components.insight.di;

import android.content.Context;

import com.garvatro.components.insight.LoggerManager;
import com.garvatro.components.interfaces.Environment;
import com.garvatro.components.interfaces.insight.PaymentSessionDetails;
import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class LoggerComponentImpl implements LoggerComponent {
  public final dagger.internal.Factory publicKeyFactory;

  public final dagger.internal.Factory mobileSessionIdFactory;

  public final dagger.internal.Factory paymentSessionDetailsFactory;

  public final dagger.internal.Factory contextFactory;

  public final Provider<Moshi> moshiProvider;

  public final Provider okHttpClientProvider;

  public final Provider<LoggerManager> loggerManagerProvider;

  public LoggerComponentImpl(LoggerModule loggerModuleParam, NetworkModule networkModuleParam,
      String publicKeyParam, String mobileSessionIdParam,
      PaymentSessionDetails paymentSessionDetailsParam, Context contextParam,
      Environment environmentParam) {

    // InstanceFactory returns the passed object itself on each get(), so these four caller values
    // are handed on as given.
    publicKeyFactory = InstanceFactory.create(publicKeyParam);
    mobileSessionIdFactory = InstanceFactory.create(mobileSessionIdParam);
    paymentSessionDetailsFactory = InstanceFactory.create(paymentSessionDetailsParam);
    contextFactory = InstanceFactory.create(contextParam);
    // Construction order matters: each provider must exist before the providers that take it, so
    // moshiProvider and okHttpClientProvider are built before the insight API provider that
    // consumes them.
    moshiProvider = DoubleCheck.provider(NetworkModule_ProvideMoshiFactory.create(networkModuleParam));
    Provider provideLoggingInterceptorProvider = DoubleCheck.provider(NetworkModule_ProvideLoggingInterceptorFactory.create(networkModuleParam));
    okHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModuleParam, provideLoggingInterceptorProvider));
    dagger.internal.Factory environmentFactory = InstanceFactory.create(environmentParam);
    Provider provideEnvironmentConfigProvider = DoubleCheck.provider(NetworkModule_ProvideEnvironmentConfigFactory.create(networkModuleParam, environmentFactory));
    Provider provideInsightApiProvider = DoubleCheck.provider(NetworkModule_ProvideInsightApiFactory.create(networkModuleParam, moshiProvider, okHttpClientProvider, provideEnvironmentConfigProvider));
    Provider provideInsightRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvideInsightRepositoryFactory.create(networkModuleParam, provideInsightApiProvider));
    Provider provideSendLogsUseCaseProvider = DoubleCheck.provider(NetworkModule_ProvideSendLogsUseCaseFactory.create(networkModuleParam, provideInsightRepositoryProvider));
    // No object is created here; the whole chain runs on the first getLogger(), and DoubleCheck
    // keeps that LoggerManager so later calls return the same instance.
    loggerManagerProvider = DoubleCheck.provider(LoggerModule_ProvideLoggerManagerFactory.create(loggerModuleParam, publicKeyFactory, mobileSessionIdFactory, paymentSessionDetailsFactory, contextFactory, provideSendLogsUseCaseProvider));
  }

  @Override
  public LoggerManager getLogger() {
    return loggerManagerProvider.get();
  }
}
