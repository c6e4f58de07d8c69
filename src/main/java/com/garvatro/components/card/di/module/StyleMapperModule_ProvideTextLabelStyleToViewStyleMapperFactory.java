/*
 * Supplies a TextLabelStyle to TextLabelViewStyle mapper through Dagger's Factory interface. get
 * forwards the stored module to the static provide method, which constructs a new
 * TextLabelStyleToViewStyleMapper each time. Its type matches the text-label dependency of the
 * input-component view-style factory.
 */
package com.garvatro.components.card.di.module;

import com.garvatro.components.interfaces.mapper.Mapper;
import com.garvatro.components.ui.mapper.TextLabelStyleToViewStyleMapper;
import com.garvatro.components.ui.model.style.base.TextLabelStyle;
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StyleMapperModule_ProvideTextLabelStyleToViewStyleMapperFactory implements Factory<Mapper<TextLabelStyle, TextLabelViewStyle>> {
  private final StyleMapperModule module;

  public StyleMapperModule_ProvideTextLabelStyleToViewStyleMapperFactory(StyleMapperModule module) {
    this.module = module;
  }

  @Override
  public Mapper<TextLabelStyle, TextLabelViewStyle> get() {
    return provideTextLabelStyleToViewStyleMapper(module);
  }

  public static StyleMapperModule_ProvideTextLabelStyleToViewStyleMapperFactory create(
      StyleMapperModule module) {
    return new StyleMapperModule_ProvideTextLabelStyleToViewStyleMapperFactory(module);
  }

  public static Mapper<TextLabelStyle, TextLabelViewStyle> provideTextLabelStyleToViewStyleMapper(
      StyleMapperModule instance) {
    // A new mapper is built on each call, and checkNotNullFromProvides passes it through
    // unchanged.
    return Preconditions.checkNotNullFromProvides(new TextLabelStyleToViewStyleMapper());
  }
}
