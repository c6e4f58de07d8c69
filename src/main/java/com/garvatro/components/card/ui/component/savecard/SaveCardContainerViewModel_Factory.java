/*
 * Builds SaveCardContainerViewModel instances from providers of CheckoutRememberMe and
 * PaymentStateManager. get resolves both providers and hands the values to newInstance, the one
 * place that calls the constructor; create only wraps the providers.
 */
package com.garvatro.components.card.ui.component.savecard;

import com.garvatro.components.card.ui.manager.PaymentStateManager;
import com.garvatro.components.rememberme.CheckoutRememberMe;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SaveCardContainerViewModel_Factory implements Factory<SaveCardContainerViewModel> {
  private final Provider<CheckoutRememberMe> rememberMeProvider;

  private final Provider<PaymentStateManager> paymentStateManagerProvider;

  public SaveCardContainerViewModel_Factory(Provider<CheckoutRememberMe> rememberMeProvider,
      Provider<PaymentStateManager> paymentStateManagerProvider) {
    this.rememberMeProvider = rememberMeProvider;
    this.paymentStateManagerProvider = paymentStateManagerProvider;
  }

  /**
   * Calls each provider's get once per call and returns a new view model every time; whether the
   * two dependencies are shared between view models is decided by the providers, not here.
   */
  @Override
  public SaveCardContainerViewModel get() {
    return newInstance(rememberMeProvider.get(), paymentStateManagerProvider.get());
  }

  public static SaveCardContainerViewModel_Factory create(
      Provider<CheckoutRememberMe> rememberMeProvider,
      Provider<PaymentStateManager> paymentStateManagerProvider) {
    return new SaveCardContainerViewModel_Factory(rememberMeProvider, paymentStateManagerProvider);
  }

  public static SaveCardContainerViewModel newInstance(CheckoutRememberMe rememberMe,
      PaymentStateManager paymentStateManager) {
    return new SaveCardContainerViewModel(rememberMe, paymentStateManager);
  }
}
