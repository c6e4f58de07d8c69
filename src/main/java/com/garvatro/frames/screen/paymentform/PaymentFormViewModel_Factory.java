/*
 * Supplies PaymentFormViewModel objects for Dagger: get and newInstance each build a new one with
 * the no-argument constructor, while create returns a single factory held lazily in
 * InstanceHolder.
 */
package com.garvatro.frames.screen.paymentform;

import dagger.internal.Factory;

public final class PaymentFormViewModel_Factory implements Factory<PaymentFormViewModel> {
  @Override
  public PaymentFormViewModel get() {
    return newInstance();
  }

  public static PaymentFormViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PaymentFormViewModel newInstance() {
    return new PaymentFormViewModel();
  }

  private static final class InstanceHolder {
    static final PaymentFormViewModel_Factory INSTANCE = new PaymentFormViewModel_Factory();
  }
}
