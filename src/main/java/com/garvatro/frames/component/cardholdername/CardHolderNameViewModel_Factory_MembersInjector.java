/*
 * Fills the subComponentProvider field of an already constructed CardHolderNameViewModel.Factory
 * with the builder provider passed to create. injectMembers delegates to the static
 * injectSubComponentProvider, which assigns the field directly, so that field must stay reachable
 * from this package.
 */
package com.garvatro.frames.component.cardholdername;

import com.garvatro.frames.di.component.CardHolderNameViewModelSubComponent;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class CardHolderNameViewModel_Factory_MembersInjector implements MembersInjector<CardHolderNameViewModel.Factory> {
  private final Provider<CardHolderNameViewModelSubComponent.Builder> subComponentProvider;

  private CardHolderNameViewModel_Factory_MembersInjector(
      Provider<CardHolderNameViewModelSubComponent.Builder> subComponentProvider) {
    this.subComponentProvider = subComponentProvider;
  }

  @Override
  public void injectMembers(CardHolderNameViewModel.Factory instance) {
    injectSubComponentProvider(instance, subComponentProvider);
  }

  public static MembersInjector<CardHolderNameViewModel.Factory> create(
      Provider<CardHolderNameViewModelSubComponent.Builder> subComponentProvider) {
    return new CardHolderNameViewModel_Factory_MembersInjector(subComponentProvider);
  }

  /**
   * The parameter is a javax.inject.Provider, which the stored dagger Provider satisfies.
   */
  public static void injectSubComponentProvider(CardHolderNameViewModel.Factory instance,
      javax.inject.Provider<CardHolderNameViewModelSubComponent.Builder> subComponentProvider) {
    // The provider itself is stored and get is never called, so no builder is created during
    // injection.
    instance.subComponentProvider = subComponentProvider;
  }
}
