/*
 * Dagger factory that builds GetPaymentSessionUseCase from a Moshi JsonAdapter for ErrorResponse
 * and a PaymentRepository, each pulled from its provider at get() time. create() only stores the
 * providers, so nothing is resolved until get() runs; newInstance() skips the providers for
 * callers that already hold both values.
 */
package com.garvatro.components.core.usecase;

import com.garvatro.components.core.domain.repository.PaymentRepository;
import com.garvatro.components.core.network.model.response.ErrorResponse;
import com.squareup.moshi.JsonAdapter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetPaymentSessionUseCase_Factory implements Factory<GetPaymentSessionUseCase> {
  private final Provider<JsonAdapter<ErrorResponse>> adapterProvider;

  private final Provider<PaymentRepository> repositoryProvider;

  public GetPaymentSessionUseCase_Factory(Provider<JsonAdapter<ErrorResponse>> adapterProvider,
      Provider<PaymentRepository> repositoryProvider) {
    this.adapterProvider = adapterProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetPaymentSessionUseCase get() {
    // The adapter is read before the repository to match the constructor's parameter order, and
    // each call yields a new use case object around whatever the providers return.
    return newInstance(adapterProvider.get(), repositoryProvider.get());
  }

  public static GetPaymentSessionUseCase_Factory create(
      Provider<JsonAdapter<ErrorResponse>> adapterProvider,
      Provider<PaymentRepository> repositoryProvider) {
    return new GetPaymentSessionUseCase_Factory(adapterProvider, repositoryProvider);
  }

  public static GetPaymentSessionUseCase newInstance(JsonAdapter<ErrorResponse> adapter,
      PaymentRepository repository) {
    return new GetPaymentSessionUseCase(adapter, repository);
  }
}
