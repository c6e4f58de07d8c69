/*
 * Dagger factory for the address style utilities. Each get() resolves a ResourceProvider, the
 * design tokens, the country picker style utils and the screen header style utils from their
 * providers. It passes them, in that order, to the style module's provideStyleUtils.
 */
package com.garvatro.components.address;

import com.garvatro.address.di.AddressStyleModule;
import com.garvatro.components.interfaces.ui.ResourceProvider;
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens;
import com.garvatro.components.ui.utils.CountryPickerStyleUtils;
import com.garvatro.components.ui.utils.ScreenHeaderStyleUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StyleUtilsFactory implements Factory {
  public final AddressStyleModule styleModule;

  public final Provider<ResourceProvider> resourceProvider;

  public final Provider<DesignTokens> designTokensProvider;

  /**
   * The country picker utilities themselves depend on header styling, so resolving this provider
   * may build header utilities besides the ones from the provider below.
   */
  public final Provider<CountryPickerStyleUtils> countryPickerStyleUtilsProvider;

  public final Provider<ScreenHeaderStyleUtils> screenHeaderStyleUtilsProvider;

  public StyleUtilsFactory(AddressStyleModule styleModule,
      Provider<ResourceProvider> resourceProvider, Factory<DesignTokens> designTokensProvider,
      Provider<CountryPickerStyleUtils> countryPickerStyleUtilsProvider,
      Provider<ScreenHeaderStyleUtils> screenHeaderStyleUtilsProvider) {
    this.styleModule = styleModule;
    this.resourceProvider = resourceProvider;
    this.designTokensProvider = designTokensProvider;
    this.countryPickerStyleUtilsProvider = countryPickerStyleUtilsProvider;
    this.screenHeaderStyleUtilsProvider = screenHeaderStyleUtilsProvider;
  }

  @Override
  public final Object get() {
    // All four providers are resolved in argument order before the module is called. A null result
    // makes checkNotNullFromProvides throw a NullPointerException rather than hand null to the
    // injection site.
    return Preconditions.checkNotNullFromProvides(styleModule.provideStyleUtils(resourceProvider.get(), designTokensProvider.get(), countryPickerStyleUtilsProvider.get(), screenHeaderStyleUtilsProvider.get()));
  }
}
