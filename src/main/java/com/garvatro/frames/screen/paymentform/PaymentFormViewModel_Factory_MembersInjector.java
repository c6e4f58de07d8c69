/*
 * Sets the viewModel field of a PaymentFormViewModel.Factory: create wraps a provider, and
 * injectMembers takes one value from it per call and passes it to injectViewModel, which assigns
 * the field directly.
 */
package com.garvatro.frames.screen.paymentform;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PaymentFormViewModel_Factory_MembersInjector implements MembersInjector<PaymentFormViewModel.Factory> {
  private final Provider<PaymentFormViewModel> viewModelProvider;

  private PaymentFormViewModel_Factory_MembersInjector(
      Provider<PaymentFormViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(PaymentFormViewModel.Factory instance) {
    // The provider is asked again on every injection, so whether instances are shared depends on
    // the provider given to create.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static MembersInjector<PaymentFormViewModel.Factory> create(
      Provider<PaymentFormViewModel> viewModelProvider) {
    return new PaymentFormViewModel_Factory_MembersInjector(viewModelProvider);
  }

  public static void injectViewModel(PaymentFormViewModel.Factory instance,
      PaymentFormViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
