/*
 * Supplies the TextLabelStyle for the address label. get() reads the design tokens and the
 * resource provider from their providers and passes both to the module's provideAddressLabelStyle,
 * whose result is null-checked before it is returned. Both providers are read on every get() call,
 * so the style reflects whatever they hand out at that moment.
 */
package com.garvatro.components.card.di.module;

import com.garvatro.components.interfaces.ui.ResourceProvider;
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens;
import com.garvatro.components.ui.model.style.base.TextLabelStyle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ComponentStyleModule_ProvideAddressLabelStyleFactory implements Factory<TextLabelStyle> {
  private final ComponentStyleModule module;

  private final Provider<DesignTokens> tokensProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public ComponentStyleModule_ProvideAddressLabelStyleFactory(ComponentStyleModule module,
      Provider<DesignTokens> tokensProvider, Provider<ResourceProvider> resourceProvider) {
    this.module = module;
    this.tokensProvider = tokensProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public TextLabelStyle get() {
    return provideAddressLabelStyle(module, tokensProvider.get(), resourceProvider.get());
  }

  public static ComponentStyleModule_ProvideAddressLabelStyleFactory create(
      ComponentStyleModule module, Provider<DesignTokens> tokensProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new ComponentStyleModule_ProvideAddressLabelStyleFactory(module, tokensProvider, resourceProvider);
  }

  public static TextLabelStyle provideAddressLabelStyle(ComponentStyleModule instance,
      DesignTokens tokens, ResourceProvider resourceProvider) {
    // A null return from the module throws here instead of reaching the UI as a missing style.
    return Preconditions.checkNotNullFromProvides(instance.provideAddressLabelStyle(tokens, resourceProvider));
  }
}
