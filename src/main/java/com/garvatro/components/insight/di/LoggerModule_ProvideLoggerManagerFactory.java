package com.garvatro.components.insight.di;

import android.content.Context;

import com.garvatro.components.insight.LoggerManager;
import com.garvatro.components.insight.usecase.SendLogsUseCase;
import com.garvatro.components.interfaces.insight.PaymentSessionDetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Delegates LoggerManager creation to LoggerModule, unlike LoggerManager_Factory, which calls the
 * constructor directly with a date format and scope.
 */
public final class LoggerModule_ProvideLoggerManagerFactory implements Factory<LoggerManager> {
  private final LoggerModule loggerModule;

  private final Provider<String> firstStringProvider;

  private final Provider<String> secondStringProvider;

  private final Provider<PaymentSessionDetails> detailsProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SendLogsUseCase> sendLogsUseCaseProvider;

  public LoggerModule_ProvideLoggerManagerFactory(LoggerModule loggerModule,
      Provider<String> firstStringProvider, Provider<String> secondStringProvider,
      Provider<PaymentSessionDetails> detailsProvider, Provider<Context> contextProvider,
      Provider<SendLogsUseCase> sendLogsUseCaseProvider) {
    this.loggerModule = loggerModule;
    this.firstStringProvider = firstStringProvider;
    this.secondStringProvider = secondStringProvider;
    this.detailsProvider = detailsProvider;
    this.contextProvider = contextProvider;
    this.sendLogsUseCaseProvider = sendLogsUseCaseProvider;
  }

  /**
   * Resolves all five providers on every call; caching happens only if this factory is wrapped, as
   * LoggerComponentImpl does with DoubleCheck.
   */
  @Override
  public LoggerManager get() {
    return provideLoggerManager(loggerModule, firstStringProvider.get(), secondStringProvider.get(), detailsProvider.get(), contextProvider.get(), sendLogsUseCaseProvider.get());
  }

  public static LoggerModule_ProvideLoggerManagerFactory create(LoggerModule loggerModule,
      Provider<String> firstStringProvider, Provider<String> secondStringProvider,
      Provider<PaymentSessionDetails> detailsProvider, Provider<Context> contextProvider,
      Provider<SendLogsUseCase> sendLogsUseCaseProvider) {
    return new LoggerModule_ProvideLoggerManagerFactory(loggerModule, firstStringProvider, secondStringProvider, detailsProvider, contextProvider, sendLogsUseCaseProvider);
  }

  /**
   * Argument order matters because firstString and secondString share a type. In
   * LoggerComponentImpl, these receive the public key and the mobile session id.
   */
  public static LoggerManager provideLoggerManager(LoggerModule instance, String firstString,
      String secondString, PaymentSessionDetails details, Context context,
      SendLogsUseCase sendLogsUseCase) {
    // Throws if the module method returns null, so a null LoggerManager never reaches callers.
    return Preconditions.checkNotNullFromProvides(instance.provideLoggerManager(firstString, secondString, details, context, sendLogsUseCase));
  }
}
