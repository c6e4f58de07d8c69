/*
 * Writes a provider of SaveCardContainerViewModelSubComponent.Builder into an existing
 * SaveCardContainerViewModelFactory, so the factory gets this dependency by field assignment
 * rather than through its constructor. Both injectMembers overloads delegate to the static
 * injectSubComponentProvider, passing the provider this injector has held since construction.
 */
package com.garvatro.components.card.ui.component.savecard;

import com.garvatro.components.card.di.component.SaveCardContainerViewModelSubComponent;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SaveCardContainerViewModelFactory_MembersInjector implements MembersInjector {
  private final Provider<SaveCardContainerViewModelSubComponent.Builder> subComponentProvider;

  public SaveCardContainerViewModelFactory_MembersInjector(
      Provider<SaveCardContainerViewModelSubComponent.Builder> subComponentProvider) {
    this.subComponentProvider = subComponentProvider;
  }

  public static MembersInjector<SaveCardContainerViewModelFactory> create(
      Provider<SaveCardContainerViewModelSubComponent.Builder> subComponentProvider) {
    return new SaveCardContainerViewModelFactory_MembersInjector(subComponentProvider);
  }

  /**
   * Raw MembersInjector entry point: the cast throws ClassCastException for any instance that is
   * not a SaveCardContainerViewModelFactory.
   */
  @Override
  public void injectMembers(Object instance) {
    injectSubComponentProvider((SaveCardContainerViewModelFactory) instance, subComponentProvider);
  }

  public void injectMembers(SaveCardContainerViewModelFactory instance) {
    injectSubComponentProvider(instance, subComponentProvider);
  }

  /**
   * Stores the provider itself rather than a Builder, so no Builder is obtained at injection time;
   * the direct assignment relies on the factory's field being visible from this package.
   */
  public static void injectSubComponentProvider(SaveCardContainerViewModelFactory instance,
      javax.inject.Provider<SaveCardContainerViewModelSubComponent.Builder> subComponentProvider) {
    instance.subComponentProvider = subComponentProvider;
  }
}
