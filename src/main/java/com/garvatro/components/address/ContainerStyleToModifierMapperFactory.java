/*
 * Dagger factory for the Mapper that turns a ContainerStyle into a Compose Modifier.
 */
package com.garvatro.components.address;

import androidx.compose.ui.Modifier;

import com.garvatro.address.di.AddressStyleModule;
import com.garvatro.components.interfaces.mapper.Mapper;
import com.garvatro.components.ui.mapper.ContainerStyleToModifierMapper;
import com.garvatro.components.ui.model.style.base.ContainerStyle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContainerStyleToModifierMapperFactory implements Factory {
  public ContainerStyleToModifierMapperFactory(AddressStyleModule style) {
  }

  @Override
  public final Object get() {
    // Each call constructs a new ContainerStyleToModifierMapper directly, so separate injections
    // get separate instances unless the binding is scoped.
    return (Mapper<ContainerStyle, Modifier>) Preconditions.checkNotNullFromProvides(new ContainerStyleToModifierMapper());
  }
}
