/*
 * Supplies the mapper that turns an AddressField into an AddressFieldItem to Dagger. Each get()
 * call resolves the input style mapper, state mapper, resource provider and design tokens from
 * their providers, in that order, and passes them to the style module's provideAddressFieldMapper.
 * Nothing is cached here, so whether instances are shared depends on how the component scopes this
 * binding.
 */
package com.garvatro.components.address;

import com.garvatro.address.di.AddressStyleModule;
import com.garvatro.address.model.AddressFieldItem;
import com.garvatro.components.interfaces.mapper.Mapper;
import com.garvatro.components.interfaces.model.AddressField;
import com.garvatro.components.interfaces.ui.ResourceProvider;
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens;
import com.garvatro.components.ui.model.state.InputComponentState;
import com.garvatro.components.ui.model.style.base.InputComponentStyle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AddressFieldMapperFactory implements Factory {
  public final AddressStyleModule styleModule;

  public final StyleMapperFactory inputStyleMapperProvider;

  public final Provider<Mapper<InputComponentStyle, InputComponentState>> stateMapperProvider;

  public final Provider<ResourceProvider> resourceProvider;

  public final Provider<DesignTokens> designTokensProvider;

  public AddressFieldMapperFactory(AddressStyleModule styleModule,
      StyleMapperFactory inputStyleMapperProvider,
      Provider<Mapper<InputComponentStyle, InputComponentState>> stateMapperProvider,
      Provider<ResourceProvider> resourceProvider,
      Factory<DesignTokens> designTokensProvider) {
    this.styleModule = styleModule;
    this.inputStyleMapperProvider = inputStyleMapperProvider;
    this.stateMapperProvider = stateMapperProvider;
    this.resourceProvider = resourceProvider;
    this.designTokensProvider = designTokensProvider;
  }

  @Override
  public final Object get() {
    // The style mapper from StyleMapperFactory is passed as a raw Mapper. If the module method
    // returns null, checkNotNullFromProvides throws a NullPointerException instead of letting null
    // reach the injection site.
    return (Mapper<AddressField, AddressFieldItem>) Preconditions.checkNotNullFromProvides(styleModule.provideAddressFieldMapper((Mapper) inputStyleMapperProvider.get(), stateMapperProvider.get(), resourceProvider.get(), designTokensProvider.get()));
  }
}
