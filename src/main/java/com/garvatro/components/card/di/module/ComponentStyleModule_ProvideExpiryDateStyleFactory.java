/*
 * Supplies the InputComponentStyle for the expiry date input. It reads the design tokens, the
 * resource provider and a java.util.Locale, passes them to the module's provideExpiryDateStyle,
 * then null-checks the result. The Locale is taken from its provider on each get(), so the style
 * is built with the locale bound in the graph at the moment of the call, not at the factory's
 * construction.
 */
package com.garvatro.components.card.di.module;

import com.garvatro.components.interfaces.ui.ResourceProvider;
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens;
import com.garvatro.components.ui.model.style.base.InputComponentStyle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Locale;

public final class ComponentStyleModule_ProvideExpiryDateStyleFactory implements Factory<InputComponentStyle> {
  private final ComponentStyleModule module;

  private final Provider<DesignTokens> tokensProvider;

  private final Provider<ResourceProvider> resourceProvider;

  /**
   * Of the style factories here, only this one takes a Locale. A change to the Locale binding
   * therefore reaches only the expiry date style among them.
   */
  private final Provider<Locale> localeProvider;

  public ComponentStyleModule_ProvideExpiryDateStyleFactory(ComponentStyleModule module,
      Provider<DesignTokens> tokensProvider, Provider<ResourceProvider> resourceProvider,
      Provider<Locale> localeProvider) {
    this.module = module;
    this.tokensProvider = tokensProvider;
    this.resourceProvider = resourceProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public InputComponentStyle get() {
    return provideExpiryDateStyle(module, tokensProvider.get(), resourceProvider.get(), localeProvider.get());
  }

  public static ComponentStyleModule_ProvideExpiryDateStyleFactory create(
      ComponentStyleModule module, Provider<DesignTokens> tokensProvider,
      Provider<ResourceProvider> resourceProvider, Provider<Locale> localeProvider) {
    return new ComponentStyleModule_ProvideExpiryDateStyleFactory(module, tokensProvider, resourceProvider, localeProvider);
  }

  public static InputComponentStyle provideExpiryDateStyle(ComponentStyleModule instance,
      DesignTokens tokens, ResourceProvider resourceProvider, Locale locale) {
    return Preconditions.checkNotNullFromProvides(instance.provideExpiryDateStyle(tokens, resourceProvider, locale));
  }
}
