/*
 * Supplies the mapper that converts a ButtonStyle into an InternalButtonViewStyle. It depends on
 * two other mappers: one from TextLabelStyle to TextLabelViewStyle, and one from ContainerStyle to
 * a Compose Modifier. Both are read from their providers on each get() and handed to the module's
 * provideButtonStyleMapper, whose result is null-checked. The binding of either sub-mapper
 * therefore decides which instance the button mapper is built with.
 */
package com.garvatro.components.card.di.module;

import androidx.compose.ui.Modifier;

import com.garvatro.components.interfaces.mapper.Mapper;
import com.garvatro.components.ui.model.style.base.ButtonStyle;
import com.garvatro.components.ui.model.style.base.ContainerStyle;
import com.garvatro.components.ui.model.style.base.TextLabelStyle;
import com.garvatro.components.ui.model.style.view.InternalButtonViewStyle;
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Provides the button style mapper from StyleMapperModule.
 */
public final class StyleMapperModule_ProvideButtonStyleMapperFactory implements Factory<Mapper<ButtonStyle, InternalButtonViewStyle>> {
  private final StyleMapperModule module;

  private final Provider<Mapper<TextLabelStyle, TextLabelViewStyle>> textLabelMapperProvider;

  /**
   * Its output type is a Compose Modifier, not a view style like the text label mapper's output.
   */
  private final Provider<Mapper<ContainerStyle, Modifier>> containerMapperProvider;

  public StyleMapperModule_ProvideButtonStyleMapperFactory(StyleMapperModule module,
      Provider<Mapper<TextLabelStyle, TextLabelViewStyle>> textLabelMapperProvider,
      Provider<Mapper<ContainerStyle, Modifier>> containerMapperProvider) {
    this.module = module;
    this.textLabelMapperProvider = textLabelMapperProvider;
    this.containerMapperProvider = containerMapperProvider;
  }

  @Override
  public Mapper<ButtonStyle, InternalButtonViewStyle> get() {
    return provideButtonStyleMapper(module, textLabelMapperProvider.get(), containerMapperProvider.get());
  }

  public static StyleMapperModule_ProvideButtonStyleMapperFactory create(
      StyleMapperModule module,
      Provider<Mapper<TextLabelStyle, TextLabelViewStyle>> textLabelMapperProvider,
      Provider<Mapper<ContainerStyle, Modifier>> containerMapperProvider) {
    return new StyleMapperModule_ProvideButtonStyleMapperFactory(module, textLabelMapperProvider, containerMapperProvider);
  }

  public static Mapper<ButtonStyle, InternalButtonViewStyle> provideButtonStyleMapper(
      StyleMapperModule instance, Mapper<TextLabelStyle, TextLabelViewStyle> textLabelMapper,
      Mapper<ContainerStyle, Modifier> containerMapper) {
    // Both sub-mappers are already resolved when this runs, so a failure in either provider stops
    // the call before the module is reached.
    return Preconditions.checkNotNullFromProvides(instance.provideButtonStyleMapper(textLabelMapper, containerMapper));
  }
}
