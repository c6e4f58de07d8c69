/*
 * Dagger factory for LoggerManager taking seven providers: the public key and mobile session id
 * strings, payment session details, an Android Context, the send-logs use case, a SimpleDateFormat
 * and a CoroutineScope. get() resolves all seven and hands them positionally to newInstance(),
 * which calls the LoggerManager constructor; create() just wraps the providers. The fields are
 * final and set once, so a factory always reads from the same providers.
 */
package com.garvatro.components.insight;

import android.content.Context;

import com.garvatro.components.insight.usecase.SendLogsUseCase;
import com.garvatro.components.interfaces.insight.PaymentSessionDetails;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.text.SimpleDateFormat;

import kotlinx.coroutines.CoroutineScope;

public final class LoggerManager_Factory implements Factory<LoggerManager> {
  /**
   * This provider and the next both supply a String, so only position tells the public key from
   * the mobile session id; swapping them in a call to the constructor or create() would still
   * compile.
   */
  private final Provider<String> publicKeyProvider;

  private final Provider<String> mobileSessionIdProvider;

  private final Provider<PaymentSessionDetails> detailsProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SendLogsUseCase> sendLogsUseCaseProvider;

  private final Provider<SimpleDateFormat> dateFormatProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public LoggerManager_Factory(Provider<String> publicKeyProvider,
      Provider<String> mobileSessionIdProvider, Provider<PaymentSessionDetails> detailsProvider,
      Provider<Context> contextProvider, Provider<SendLogsUseCase> sendLogsUseCaseProvider,
      Provider<SimpleDateFormat> dateFormatProvider, Provider<CoroutineScope> scopeProvider) {
    this.publicKeyProvider = publicKeyProvider;
    this.mobileSessionIdProvider = mobileSessionIdProvider;
    this.detailsProvider = detailsProvider;
    this.contextProvider = contextProvider;
    this.sendLogsUseCaseProvider = sendLogsUseCaseProvider;
    this.dateFormatProvider = dateFormatProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public LoggerManager get() {
    // Every provider is read on each call, so repeated get() calls construct separate
    // LoggerManager objects rather than returning a cached one.
    return newInstance(publicKeyProvider.get(), mobileSessionIdProvider.get(), detailsProvider.get(), contextProvider.get(), sendLogsUseCaseProvider.get(), dateFormatProvider.get(), scopeProvider.get());
  }

  public static LoggerManager_Factory create(Provider<String> publicKeyProvider,
      Provider<String> mobileSessionIdProvider, Provider<PaymentSessionDetails> detailsProvider,
      Provider<Context> contextProvider, Provider<SendLogsUseCase> sendLogsUseCaseProvider,
      Provider<SimpleDateFormat> dateFormatProvider, Provider<CoroutineScope> scopeProvider) {
    return new LoggerManager_Factory(publicKeyProvider, mobileSessionIdProvider, detailsProvider, contextProvider, sendLogsUseCaseProvider, dateFormatProvider, scopeProvider);
  }

  public static LoggerManager newInstance(String publicKey, String mobileSessionId,
      PaymentSessionDetails details, Context context, SendLogsUseCase sendLogsUseCase,
      SimpleDateFormat dateFormat, CoroutineScope scope) {
    // Argument order must stay aligned with the LoggerManager constructor, again because publicKey
    // and mobileSessionId are both Strings and a mix-up would not be caught by the type checker.
    return new LoggerManager(publicKey, mobileSessionId, details, context, sendLogsUseCase, dateFormat, scope);
  }
}
