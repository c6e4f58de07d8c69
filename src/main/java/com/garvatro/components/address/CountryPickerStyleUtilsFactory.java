/*
 * Dagger factory for the country picker style utilities. On each get() it pulls a
 * CountryPickerResourceProvider, the design tokens and a ScreenHeaderStyleUtils from their
 * providers, in that order. It passes them to the style module's provideCountryPickerStyleUtils.
 */
package com.garvatro.components.address;

import com.garvatro.address.di.AddressStyleModule;
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens;
import com.garvatro.components.ui.utils.CountryPickerResourceProvider;
import com.garvatro.components.ui.utils.ScreenHeaderStyleUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CountryPickerStyleUtilsFactory implements Factory {
  public final AddressStyleModule styleModule;

  public final Provider<CountryPickerResourceProvider> countryPickerResourceProvider;

  public final Provider<DesignTokens> designTokensProvider;

  /**
   * StyleUtilsFactory also takes header styling through a provider of the same type. Whether the
   * two share one instance depends on how the component scopes that binding.
   */
  public final Provider<ScreenHeaderStyleUtils> screenHeaderStyleUtilsProvider;

  public CountryPickerStyleUtilsFactory(AddressStyleModule styleModule,
      Provider<CountryPickerResourceProvider> countryPickerResourceProvider,
      Factory<DesignTokens> designTokensProvider,
      Provider<ScreenHeaderStyleUtils> screenHeaderStyleUtilsProvider) {
    this.styleModule = styleModule;
    this.countryPickerResourceProvider = countryPickerResourceProvider;
    this.designTokensProvider = designTokensProvider;
    this.screenHeaderStyleUtilsProvider = screenHeaderStyleUtilsProvider;
  }

  @Override
  public final Object get() {
    // A null from the module method makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(styleModule.provideCountryPickerStyleUtils(countryPickerResourceProvider.get(), designTokensProvider.get(), screenHeaderStyleUtilsProvider.get()));
  }
}
