/*
 * Supplies the mapper from InputComponentStyle to InputComponentState by handing two sub-mappers
 * to the module. get resolves the text-label and input-field state mappers from their Providers,
 * then calls the module's provideInputComponentStyleToStateMapper with them. The value it returns
 * must be non-null.
 */
package com.garvatro.components.card.di.module;

import com.garvatro.components.interfaces.mapper.Mapper;
import com.garvatro.components.ui.model.state.InputComponentState;
import com.garvatro.components.ui.model.state.InputFieldState;
import com.garvatro.components.ui.model.state.TextLabelState;
import com.garvatro.components.ui.model.style.base.InputComponentStyle;
import com.garvatro.components.ui.model.style.base.InputFieldStyle;
import com.garvatro.components.ui.model.style.base.TextLabelStyle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StyleMapperModule_ProvideInputComponentStyleToStateMapperFactory implements Factory<Mapper<InputComponentStyle, InputComponentState>> {
  private final StyleMapperModule module;

  private final Provider<Mapper<TextLabelStyle, TextLabelState>> textLabelMapperProvider;

  private final Provider<Mapper<InputFieldStyle, InputFieldState>> inputFieldMapperProvider;

  public StyleMapperModule_ProvideInputComponentStyleToStateMapperFactory(StyleMapperModule module,
      Provider<Mapper<TextLabelStyle, TextLabelState>> textLabelMapperProvider,
      Provider<Mapper<InputFieldStyle, InputFieldState>> inputFieldMapperProvider) {
    this.module = module;
    this.textLabelMapperProvider = textLabelMapperProvider;
    this.inputFieldMapperProvider = inputFieldMapperProvider;
  }

  @Override
  public Mapper<InputComponentStyle, InputComponentState> get() {
    // Both providers are queried on every call, text label first. Nothing is memoised in this
    // factory.
    return provideInputComponentStyleToStateMapper(module, textLabelMapperProvider.get(), inputFieldMapperProvider.get());
  }

  public static StyleMapperModule_ProvideInputComponentStyleToStateMapperFactory create(
      StyleMapperModule module,
      Provider<Mapper<TextLabelStyle, TextLabelState>> textLabelMapperProvider,
      Provider<Mapper<InputFieldStyle, InputFieldState>> inputFieldMapperProvider) {
    return new StyleMapperModule_ProvideInputComponentStyleToStateMapperFactory(module, textLabelMapperProvider, inputFieldMapperProvider);
  }

  public static Mapper<InputComponentStyle, InputComponentState> provideInputComponentStyleToStateMapper(
      StyleMapperModule instance,
      Mapper<TextLabelStyle, TextLabelState> textLabelMapper,
      Mapper<InputFieldStyle, InputFieldState> inputFieldMapper) {
    // How the two sub-mappers are combined is decided entirely by the module method. A null result
    // throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideInputComponentStyleToStateMapper(textLabelMapper, inputFieldMapper));
  }
}
