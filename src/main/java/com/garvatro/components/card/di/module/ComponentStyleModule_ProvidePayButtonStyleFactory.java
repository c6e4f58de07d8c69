/*
 * Supplies the ButtonStyle for the pay button. get() reads the design tokens and the resource
 * provider and passes them to the module's providePayButtonStyle, whose result is null-checked
 * before return. ButtonStyle is also the input type of the mapper supplied by
 * StyleMapperModule_ProvideButtonStyleMapperFactory, which converts it to an
 * InternalButtonViewStyle.
 */
package com.garvatro.components.card.di.module;

import com.garvatro.components.interfaces.ui.ResourceProvider;
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens;
import com.garvatro.components.ui.model.style.base.ButtonStyle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ComponentStyleModule_ProvidePayButtonStyleFactory implements Factory<ButtonStyle> {
  private final ComponentStyleModule module;

  private final Provider<DesignTokens> tokensProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public ComponentStyleModule_ProvidePayButtonStyleFactory(ComponentStyleModule module,
      Provider<DesignTokens> tokensProvider, Provider<ResourceProvider> resourceProvider) {
    this.module = module;
    this.tokensProvider = tokensProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public ButtonStyle get() {
    return providePayButtonStyle(module, tokensProvider.get(), resourceProvider.get());
  }

  public static ComponentStyleModule_ProvidePayButtonStyleFactory create(ComponentStyleModule module,
      Provider<DesignTokens> tokensProvider, Provider<ResourceProvider> resourceProvider) {
    return new ComponentStyleModule_ProvidePayButtonStyleFactory(module, tokensProvider, resourceProvider);
  }

  public static ButtonStyle providePayButtonStyle(ComponentStyleModule instance,
      DesignTokens tokens, ResourceProvider resourceProvider) {
    // The null check turns a null module result into an immediate failure at injection time.
    return Preconditions.checkNotNullFromProvides(instance.providePayButtonStyle(tokens, resourceProvider));
  }
}
