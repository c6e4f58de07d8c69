/*
 * Supplies the TextLabelStyle for error labels from the design tokens alone. It passes them to the
 * module's provideErrorLabelStyle and null-checks the result.
 */
package com.garvatro.components.card.di.module;

import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens;
import com.garvatro.components.ui.model.style.base.TextLabelStyle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ComponentStyleModule_ProvideErrorLabelStyleFactory implements Factory<TextLabelStyle> {
  private final ComponentStyleModule module;

  /**
   * This is the only dependency. Unlike the address label style, no resource provider is taken, so
   * nothing but the tokens reaches the module.
   */
  private final Provider<DesignTokens> tokensProvider;

  public ComponentStyleModule_ProvideErrorLabelStyleFactory(ComponentStyleModule module,
      Provider<DesignTokens> tokensProvider) {
    this.module = module;
    this.tokensProvider = tokensProvider;
  }

  @Override
  public TextLabelStyle get() {
    return provideErrorLabelStyle(module, tokensProvider.get());
  }

  public static ComponentStyleModule_ProvideErrorLabelStyleFactory create(
      ComponentStyleModule module, Provider<DesignTokens> tokensProvider) {
    return new ComponentStyleModule_ProvideErrorLabelStyleFactory(module, tokensProvider);
  }

  public static TextLabelStyle provideErrorLabelStyle(ComponentStyleModule instance,
      DesignTokens tokens) {
    // Each call asks the module again, so two get() calls may return different objects.
    return Preconditions.checkNotNullFromProvides(instance.provideErrorLabelStyle(tokens));
  }
}
