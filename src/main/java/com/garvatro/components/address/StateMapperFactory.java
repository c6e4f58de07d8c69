/*
 * Dagger factory for the mapper from InputComponentStyle to InputComponentState. Each get() builds
 * a new TextLabelStyleToStateMapper and fetches the text label style mapper from its factory. It
 * then passes both to the style module's provideStateMapper.
 */
package com.garvatro.components.address;

import com.garvatro.address.di.AddressStyleModule;
import com.garvatro.components.interfaces.mapper.Mapper;
import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper;
import com.garvatro.components.ui.model.state.InputComponentState;
import com.garvatro.components.ui.model.style.base.InputComponentStyle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StateMapperFactory implements Factory {
  public final AddressStyleModule styleModule;

  public final TextLabelStyleMapperFactory textLabelStyleMapperProvider;

  public StateMapperFactory(AddressStyleModule styleModule,
      TextLabelStyleToStateMapperFactory textLabelStyleToStateMapperFactory,
      TextLabelStyleMapperFactory textLabelStyleMapperProvider) {
    this.styleModule = styleModule;
    this.textLabelStyleMapperProvider = textLabelStyleMapperProvider;
  }

  @Override
  public final Object get() {
    // The inner null check guards the new mapper, and the outer one guards the module's result.
    // The label style mapper is passed as a raw Mapper.
    return (Mapper<InputComponentStyle, InputComponentState>) Preconditions.checkNotNullFromProvides(styleModule.provideStateMapper(Preconditions.checkNotNullFromProvides(new TextLabelStyleToStateMapper()), (Mapper) textLabelStyleMapperProvider.get()));
  }
}
