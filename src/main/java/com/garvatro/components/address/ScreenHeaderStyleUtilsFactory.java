/*
 * Dagger factory that builds a new ScreenHeaderStyleUtils from the design tokens on each get()
 * call.
 */
package com.garvatro.components.address;

import com.garvatro.address.di.AddressStyleModule;
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens;
import com.garvatro.components.ui.utils.ScreenHeaderStyleUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ScreenHeaderStyleUtilsFactory implements Factory {
  public final Provider<DesignTokens> tokensProvider;

  public ScreenHeaderStyleUtilsFactory(AddressStyleModule style,
      Factory<DesignTokens> tokensProvider) {
    this.tokensProvider = tokensProvider;
  }

  @Override
  public final Object get() {
    // Tokens are fetched on every call, so each new instance reflects whatever the token binding
    // currently yields.
    DesignTokens tokens = tokensProvider.get();
    return Preconditions.checkNotNullFromProvides(new ScreenHeaderStyleUtils(tokens));
  }
}
