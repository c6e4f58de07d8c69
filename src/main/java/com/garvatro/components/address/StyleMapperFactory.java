/*
 * Dagger factory for the input style mapper. Each get() creates a new
 * TextLabelStyleToViewStyleMapper and a new ContainerStyleToModifierMapper. It combines the two
 * through the style module's provideStyleMapper.
 */
package com.garvatro.components.address;

import com.garvatro.address.di.AddressStyleModule;
import com.garvatro.components.ui.mapper.ContainerStyleToModifierMapper;
import com.garvatro.components.ui.mapper.TextLabelStyleToViewStyleMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StyleMapperFactory implements Factory {
  public final AddressStyleModule styleModule;

  public StyleMapperFactory(AddressStyleModule styleModule,
      TextLabelStyleToViewStyleMapperFactory textLabelStyleToViewStyleMapperFactory,
      ContainerStyleToModifierMapperFactory containerStyleToModifierMapperFactory) {
    this.styleModule = styleModule;
  }

  @Override
  public final Object get() {
    // Arguments are built left to right, label mapper first. A null at either level makes
    // checkNotNullFromProvides throw.
    return Preconditions.checkNotNullFromProvides(styleModule.provideStyleMapper(Preconditions.checkNotNullFromProvides(new TextLabelStyleToViewStyleMapper()), Preconditions.checkNotNullFromProvides(new ContainerStyleToModifierMapper())));
  }
}
