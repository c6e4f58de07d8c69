/*
 * Supplies a mapper from ContainerStyle to a Compose Modifier through Dagger's Factory interface.
 * create wraps a StyleMapperModule, get hands it to the static provide method, and that method
 * builds a new ContainerStyleToModifierMapper on every call, so callers never share one instance.
 */
package com.garvatro.components.card.di.module;

import androidx.compose.ui.Modifier;

import com.garvatro.components.interfaces.mapper.Mapper;
import com.garvatro.components.ui.mapper.ContainerStyleToModifierMapper;
import com.garvatro.components.ui.model.style.base.ContainerStyle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StyleMapperModule_ProvideContainerStyleToModifierMapperFactory implements Factory<Mapper<ContainerStyle, Modifier>> {
  private final StyleMapperModule module;

  public StyleMapperModule_ProvideContainerStyleToModifierMapperFactory(StyleMapperModule module) {
    this.module = module;
  }

  @Override
  public Mapper<ContainerStyle, Modifier> get() {
    return provideContainerStyleToModifierMapper(module);
  }

  public static StyleMapperModule_ProvideContainerStyleToModifierMapperFactory create(
      StyleMapperModule module) {
    return new StyleMapperModule_ProvideContainerStyleToModifierMapperFactory(module);
  }

  public static Mapper<ContainerStyle, Modifier> provideContainerStyleToModifierMapper(
      StyleMapperModule instance) {
    // The module argument is not consulted here. checkNotNullFromProvides throws if handed null,
    // which a fresh constructor result never is.
    return Preconditions.checkNotNullFromProvides(new ContainerStyleToModifierMapper());
  }
}
