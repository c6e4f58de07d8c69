/*
 * Supplies a TextLabelStyle to TextLabelState mapper through Dagger's Factory interface. get
 * forwards to the static provide method, which returns a newly constructed
 * TextLabelStyleToStateMapper on every call. This is one of the mappers the input-component state
 * factory can receive through a Provider.
 */
package com.garvatro.components.card.di.module;

import com.garvatro.components.interfaces.mapper.Mapper;
import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper;
import com.garvatro.components.ui.model.state.TextLabelState;
import com.garvatro.components.ui.model.style.base.TextLabelStyle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StyleMapperModule_ProvideTextLabelStyleToStateMapperFactory implements Factory<Mapper<TextLabelStyle, TextLabelState>> {
  private final StyleMapperModule module;

  public StyleMapperModule_ProvideTextLabelStyleToStateMapperFactory(StyleMapperModule module) {
    this.module = module;
  }

  @Override
  public Mapper<TextLabelStyle, TextLabelState> get() {
    return provideTextLabelStyleToStateMapper(module);
  }

  public static StyleMapperModule_ProvideTextLabelStyleToStateMapperFactory create(
      StyleMapperModule module) {
    return new StyleMapperModule_ProvideTextLabelStyleToStateMapperFactory(module);
  }

  public static Mapper<TextLabelStyle, TextLabelState> provideTextLabelStyleToStateMapper(
      StyleMapperModule instance) {
    // Construction bypasses the module, and the null check cannot fail for a new object.
    return Preconditions.checkNotNullFromProvides(new TextLabelStyleToStateMapper());
  }
}
