/*
 * Gives an ErrorLabelViewModel.ErrorLabelViewModelFactory that already exists the sub-component
 * builder provider it needs, by writing one field after the factory is built. Each injector keeps
 * the provider it was created with and hands that same provider to every instance passed to
 * injectMembers.
 */
package com.garvatro.components.card.ui.component.errorlabel;

import com.garvatro.components.card.di.component.ErrorLabelViewModelSubComponent;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ErrorLabelViewModel_ErrorLabelViewModelFactory_MembersInjector implements MembersInjector<ErrorLabelViewModel.ErrorLabelViewModelFactory> {
  /**
   * Held unchanged and passed by reference into each injected factory, so all factories injected
   * by one injector share it.
   */
  private final Provider<ErrorLabelViewModelSubComponent.Builder> subComponentProvider;

  public ErrorLabelViewModel_ErrorLabelViewModelFactory_MembersInjector(
      Provider<ErrorLabelViewModelSubComponent.Builder> subComponentProvider) {
    this.subComponentProvider = subComponentProvider;
  }

  public static MembersInjector<ErrorLabelViewModel.ErrorLabelViewModelFactory> create(
      Provider<ErrorLabelViewModelSubComponent.Builder> subComponentProvider) {
    return new ErrorLabelViewModel_ErrorLabelViewModelFactory_MembersInjector(subComponentProvider);
  }

  @Override
  public void injectMembers(ErrorLabelViewModel.ErrorLabelViewModelFactory instance) {
    injectSubComponentProvider(instance, subComponentProvider);
  }

  /**
   * Typed as javax.inject.Provider, which the stored dagger.internal.Provider satisfies, so a
   * caller holding either kind can set the field. The direct field write relies on the field being
   * visible from this package, and it replaces any provider set before.
   */
  public static void injectSubComponentProvider(ErrorLabelViewModel.ErrorLabelViewModelFactory instance, javax.inject.Provider<ErrorLabelViewModelSubComponent.Builder> subComponentProvider) {
    instance.subComponentProvider = subComponentProvider;
  }
}
