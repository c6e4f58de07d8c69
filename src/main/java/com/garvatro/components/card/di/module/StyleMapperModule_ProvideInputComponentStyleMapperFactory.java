/*
 * Supplies the mapper from InputComponentStyle to InputComponentViewStyle by combining three
 * smaller mappers. The factory keeps Providers for the text-label, input-field and container
 * mappers, resolves all three on each get, and passes them with the module to the module's own
 * provideInputComponentStyleMapper. Whatever that module method builds is returned after a
 * non-null check, so composition rules live in the module, not here.
 */
package com.garvatro.components.card.di.module;

import androidx.compose.ui.Modifier;

import com.garvatro.components.interfaces.mapper.Mapper;
import com.garvatro.components.ui.model.style.base.ContainerStyle;
import com.garvatro.components.ui.model.style.base.InputComponentStyle;
import com.garvatro.components.ui.model.style.base.InputFieldStyle;
import com.garvatro.components.ui.model.style.base.TextLabelStyle;
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle;
import com.garvatro.components.ui.model.style.view.InputFieldViewStyle;
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StyleMapperModule_ProvideInputComponentStyleMapperFactory implements Factory<Mapper<InputComponentStyle, InputComponentViewStyle>> {
  private final StyleMapperModule module;

  /**
   * Providers are kept instead of mapper instances, so each dependency is looked up only when get
   * runs and follows whatever scoping its own binding has.
   */
  private final Provider<Mapper<TextLabelStyle, TextLabelViewStyle>> textLabelMapperProvider;

  private final Provider<Mapper<InputFieldStyle, InputFieldViewStyle>> inputFieldMapperProvider;

  private final Provider<Mapper<ContainerStyle, Modifier>> containerMapperProvider;

  public StyleMapperModule_ProvideInputComponentStyleMapperFactory(StyleMapperModule module,
      Provider<Mapper<TextLabelStyle, TextLabelViewStyle>> textLabelMapperProvider,
      Provider<Mapper<InputFieldStyle, InputFieldViewStyle>> inputFieldMapperProvider,
      Provider<Mapper<ContainerStyle, Modifier>> containerMapperProvider) {
    this.module = module;
    this.textLabelMapperProvider = textLabelMapperProvider;
    this.inputFieldMapperProvider = inputFieldMapperProvider;
    this.containerMapperProvider = containerMapperProvider;
  }

  @Override
  public Mapper<InputComponentStyle, InputComponentViewStyle> get() {
    // Each call pulls fresh values from all three providers in text-label, input-field, container
    // order before delegating. No result is cached here, so a second get repeats the whole lookup.
    return provideInputComponentStyleMapper(module, textLabelMapperProvider.get(), inputFieldMapperProvider.get(), containerMapperProvider.get());
  }

  public static StyleMapperModule_ProvideInputComponentStyleMapperFactory create(
      StyleMapperModule module,
      Provider<Mapper<TextLabelStyle, TextLabelViewStyle>> textLabelMapperProvider,
      Provider<Mapper<InputFieldStyle, InputFieldViewStyle>> inputFieldMapperProvider,
      Provider<Mapper<ContainerStyle, Modifier>> containerMapperProvider) {
    return new StyleMapperModule_ProvideInputComponentStyleMapperFactory(module, textLabelMapperProvider, inputFieldMapperProvider, containerMapperProvider);
  }

  public static Mapper<InputComponentStyle, InputComponentViewStyle> provideInputComponentStyleMapper(
      StyleMapperModule instance,
      Mapper<TextLabelStyle, TextLabelViewStyle> textLabelMapper,
      Mapper<InputFieldStyle, InputFieldViewStyle> inputFieldMapper,
      Mapper<ContainerStyle, Modifier> containerMapper) {
    // Arguments go to the module method in the same positional order as its parameters. A null
    // return from the module makes checkNotNullFromProvides throw rather than leak null into the
    // graph.
    return Preconditions.checkNotNullFromProvides(instance.provideInputComponentStyleMapper(textLabelMapper, inputFieldMapper, containerMapper));
  }
}
