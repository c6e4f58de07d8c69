/*
 * Creates PaymentRepositoryImpl instances backed by a PaymentSessionApi taken from a provider; get
 * resolves the provider and delegates to newInstance.
 */
package com.garvatro.components.core.data.repository;

import com.garvatro.components.core.data.remote.PaymentSessionApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PaymentRepositoryImpl_Factory implements Factory<PaymentRepositoryImpl> {
  private final Provider<PaymentSessionApi> paymentSessionApiProvider;

  public PaymentRepositoryImpl_Factory(
      Provider<PaymentSessionApi> paymentSessionApiProvider) {
    this.paymentSessionApiProvider = paymentSessionApiProvider;
  }

  /**
   * Resolves the API on every call and returns a new repository each time; any exception from the
   * provider propagates to the caller.
   */
  @Override
  public PaymentRepositoryImpl get() {
    return newInstance(paymentSessionApiProvider.get());
  }

  public static PaymentRepositoryImpl_Factory create(
      Provider<PaymentSessionApi> paymentSessionApiProvider) {
    return new PaymentRepositoryImpl_Factory(paymentSessionApiProvider);
  }

  public static PaymentRepositoryImpl newInstance(PaymentSessionApi paymentSessionApi) {
    return new PaymentRepositoryImpl(paymentSessionApi);
  }
}
