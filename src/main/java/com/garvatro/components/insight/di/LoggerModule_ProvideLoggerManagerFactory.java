/*
 * Adapts LoggerModule.provideLoggerManager to Dagger's Factory interface: it stores the module and
 * five providers, and each get() reads all five and calls the module through the static
 * provideLoggerManager helper. create() is the entry point used by LoggerComponentImpl, which
 * wraps the result in DoubleCheck so the module method runs once per component. The static helper
 * also lets the module method be called with plain values instead of providers.
 */
package com.garvatro.components.insight.di;

import android.content.Context;

import com.garvatro.components.insight.LoggerManager;
import com.garvatro.components.insight.usecase.SendLogsUseCase;
import com.garvatro.components.interfaces.insight.PaymentSessionDetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LoggerModule_ProvideLoggerManagerFactory implements Factory<LoggerManager> {
  /**
   * The module instance is kept because provideLoggerManager is an instance method on
   * LoggerModule; the same module object serves every get().
   */
  private final LoggerModule loggerModule;

  private final Provider<String> publicKeyProvider;

  private final Provider<String> mobileSessionIdProvider;

  private final Provider<PaymentSessionDetails> detailsProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SendLogsUseCase> sendLogsUseCaseProvider;

  public LoggerModule_ProvideLoggerManagerFactory(LoggerModule loggerModule,
      Provider<String> publicKeyProvider, Provider<String> mobileSessionIdProvider,
      Provider<PaymentSessionDetails> detailsProvider, Provider<Context> contextProvider,
      Provider<SendLogsUseCase> sendLogsUseCaseProvider) {
    this.loggerModule = loggerModule;
    this.publicKeyProvider = publicKeyProvider;
    this.mobileSessionIdProvider = mobileSessionIdProvider;
    this.detailsProvider = detailsProvider;
    this.contextProvider = contextProvider;
    this.sendLogsUseCaseProvider = sendLogsUseCaseProvider;
  }

  @Override
  public LoggerManager get() {
    // Providers are read in parameter order, so the public key provider must be the second
    // argument of create() and the session id provider the third.
    return provideLoggerManager(loggerModule, publicKeyProvider.get(), mobileSessionIdProvider.get(), detailsProvider.get(), contextProvider.get(), sendLogsUseCaseProvider.get());
  }

  public static LoggerModule_ProvideLoggerManagerFactory create(LoggerModule loggerModule,
      Provider<String> publicKeyProvider, Provider<String> mobileSessionIdProvider,
      Provider<PaymentSessionDetails> detailsProvider, Provider<Context> contextProvider,
      Provider<SendLogsUseCase> sendLogsUseCaseProvider) {
    return new LoggerModule_ProvideLoggerManagerFactory(loggerModule, publicKeyProvider, mobileSessionIdProvider, detailsProvider, contextProvider, sendLogsUseCaseProvider);
  }

  /**
   * Argument order matters because publicKey and mobileSessionId share a type. In
   * LoggerComponentImpl, these receive the public key and the mobile session id.
   */
  public static LoggerManager provideLoggerManager(LoggerModule instance, String publicKey,
      String mobileSessionId, PaymentSessionDetails details, Context context,
      SendLogsUseCase sendLogsUseCase) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // LoggerManager coming out of this factory is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideLoggerManager(publicKey, mobileSessionId, details, context, sendLogsUseCase));
  }
}
