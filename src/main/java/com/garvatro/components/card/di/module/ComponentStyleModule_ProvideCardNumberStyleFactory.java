/*
 * Supplies the CardNumberComponentStyle, a card-specific style type rather than one of the shared
 * base styles. It passes the design tokens and resource provider to the module's
 * provideCardNumberStyle. get() resolves both providers each time and returns the module's result
 * after a null check, so the factory keeps no style between calls.
 */
package com.garvatro.components.card.di.module;

import com.garvatro.components.card.model.CardNumberComponentStyle;
import com.garvatro.components.interfaces.ui.ResourceProvider;
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ComponentStyleModule_ProvideCardNumberStyleFactory implements Factory<CardNumberComponentStyle> {
  private final ComponentStyleModule module;

  private final Provider<DesignTokens> tokensProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public ComponentStyleModule_ProvideCardNumberStyleFactory(ComponentStyleModule module,
      Provider<DesignTokens> tokensProvider, Provider<ResourceProvider> resourceProvider) {
    this.module = module;
    this.tokensProvider = tokensProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public CardNumberComponentStyle get() {
    // Tokens are fetched before resources, matching the static method's parameter order. Swapping
    // the two would not compile, since their types differ.
    return provideCardNumberStyle(module, tokensProvider.get(), resourceProvider.get());
  }

  public static ComponentStyleModule_ProvideCardNumberStyleFactory create(
      ComponentStyleModule module, Provider<DesignTokens> tokensProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new ComponentStyleModule_ProvideCardNumberStyleFactory(module, tokensProvider, resourceProvider);
  }

  public static CardNumberComponentStyle provideCardNumberStyle(ComponentStyleModule instance,
      DesignTokens tokens, ResourceProvider resourceProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideCardNumberStyle(tokens, resourceProvider));
  }
}
