/*
 * Dagger factory for PayPaymentSessionUseCase, wired exactly like the get-session factory: an
 * ErrorResponse JsonAdapter and a PaymentRepository come from providers and go into the use case
 * constructor. create() stores providers without resolving them; newInstance() takes finished
 * values and calls the constructor directly.
 */
package com.garvatro.components.core.usecase;

import com.garvatro.components.core.domain.repository.PaymentRepository;
import com.garvatro.components.core.network.model.response.ErrorResponse;
import com.squareup.moshi.JsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PayPaymentSessionUseCase_Factory implements Factory<PayPaymentSessionUseCase> {
  private final Provider<JsonAdapter<ErrorResponse>> adapterProvider;

  private final Provider<PaymentRepository> repositoryProvider;

  public PayPaymentSessionUseCase_Factory(Provider<JsonAdapter<ErrorResponse>> adapterProvider,
      Provider<PaymentRepository> repositoryProvider) {
    this.adapterProvider = adapterProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PayPaymentSessionUseCase get() {
    // Both providers are consulted on every call, so two get() calls give two use case objects
    // even when the providers hand back the same adapter and repository.
    return newInstance(adapterProvider.get(), repositoryProvider.get());
  }

  public static PayPaymentSessionUseCase_Factory create(
      Provider<JsonAdapter<ErrorResponse>> adapterProvider,
      Provider<PaymentRepository> repositoryProvider) {
    return new PayPaymentSessionUseCase_Factory(adapterProvider, repositoryProvider);
  }

  public static PayPaymentSessionUseCase newInstance(JsonAdapter<ErrorResponse> adapter,
      PaymentRepository repository) {
    return new PayPaymentSessionUseCase(adapter, repository);
  }
}
