/*
 * Supplies the InputComponentStyle for the card holder name input. On each get() it reads the
 * design tokens, the resource provider and the card configuration, in that order, and passes them
 * to the module's provideCardHolderNameStyle; the static method null-checks the result. Unlike the
 * address label factory, this one also depends on CardConfiguration, so a change to how the
 * configuration is bound reaches this style's module call too.
 */
package com.garvatro.components.card.di.module;

import com.garvatro.components.interfaces.component.CardConfiguration;
import com.garvatro.components.interfaces.ui.ResourceProvider;
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens;
import com.garvatro.components.ui.model.style.base.InputComponentStyle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ComponentStyleModule_ProvideCardHolderNameStyleFactory implements Factory<InputComponentStyle> {
  private final ComponentStyleModule module;

  private final Provider<DesignTokens> tokensProvider;

  private final Provider<ResourceProvider> resourceProvider;

  /**
   * Passed to the module alongside the tokens and resources, and read fresh from its provider on
   * every get().
   */
  private final Provider<CardConfiguration> configurationProvider;

  public ComponentStyleModule_ProvideCardHolderNameStyleFactory(ComponentStyleModule module,
      Provider<DesignTokens> tokensProvider, Provider<ResourceProvider> resourceProvider,
      Provider<CardConfiguration> configurationProvider) {
    this.module = module;
    this.tokensProvider = tokensProvider;
    this.resourceProvider = resourceProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public InputComponentStyle get() {
    return provideCardHolderNameStyle(module, tokensProvider.get(), resourceProvider.get(), configurationProvider.get());
  }

  public static ComponentStyleModule_ProvideCardHolderNameStyleFactory create(
      ComponentStyleModule module, Provider<DesignTokens> tokensProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<CardConfiguration> configurationProvider) {
    return new ComponentStyleModule_ProvideCardHolderNameStyleFactory(module, tokensProvider, resourceProvider, configurationProvider);
  }

  public static InputComponentStyle provideCardHolderNameStyle(ComponentStyleModule instance,
      DesignTokens tokens, ResourceProvider resourceProvider, CardConfiguration config) {
    // Both failures surface here: an exception thrown by the module propagates to the caller, and
    // a null return becomes a NullPointerException from the null check.
    return Preconditions.checkNotNullFromProvides(instance.provideCardHolderNameStyle(tokens, resourceProvider, config));
  }
}
