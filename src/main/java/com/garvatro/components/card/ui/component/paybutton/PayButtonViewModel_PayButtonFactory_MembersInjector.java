/*
 * Fills the subComponentProvider field of an existing PayButtonViewModel.PayButtonFactory, in the
 * same way the error label injector does for its factory. The provider given at creation is
 * written into each instance passed to injectMembers, so every factory injected by one injector
 * shares that provider.
 */
package com.garvatro.components.card.ui.component.paybutton;

import com.garvatro.components.card.di.component.PayButtonViewModelSubComponent;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PayButtonViewModel_PayButtonFactory_MembersInjector implements MembersInjector<PayButtonViewModel.PayButtonFactory> {
  private final Provider<PayButtonViewModelSubComponent.Builder> subComponentProvider;

  public PayButtonViewModel_PayButtonFactory_MembersInjector(
      Provider<PayButtonViewModelSubComponent.Builder> subComponentProvider) {
    this.subComponentProvider = subComponentProvider;
  }

  public static MembersInjector<PayButtonViewModel.PayButtonFactory> create(
      Provider<PayButtonViewModelSubComponent.Builder> subComponentProvider) {
    return new PayButtonViewModel_PayButtonFactory_MembersInjector(subComponentProvider);
  }

  @Override
  public void injectMembers(PayButtonViewModel.PayButtonFactory instance) {
    injectSubComponentProvider(instance, subComponentProvider);
  }

  /**
   * Accepts the javax.inject.Provider supertype so callers holding either provider kind can use
   * it. The direct field write needs the field to be visible from this package, and it overwrites
   * any provider already set.
   */
  public static void injectSubComponentProvider(PayButtonViewModel.PayButtonFactory instance, javax.inject.Provider<PayButtonViewModelSubComponent.Builder> subComponentProvider) {
    instance.subComponentProvider = subComponentProvider;
  }
}
