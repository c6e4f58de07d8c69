/*
 * Dagger factory for the Mapper that turns a TextLabelStyle into a TextLabelViewStyle.
 */
package com.garvatro.components.address;

import com.garvatro.address.di.AddressStyleModule;
import com.garvatro.components.interfaces.mapper.Mapper;
import com.garvatro.components.ui.mapper.TextLabelStyleToViewStyleMapper;
import com.garvatro.components.ui.model.style.base.TextLabelStyle;
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TextLabelStyleToViewStyleMapperFactory implements Factory {
  public TextLabelStyleToViewStyleMapperFactory(AddressStyleModule style) {
  }

  @Override
  public final Object get() {
    // Each call makes a new instance. The unchecked cast only fixes the generic type the injection
    // site sees and does no run-time type check.
    return (Mapper<TextLabelStyle, TextLabelViewStyle>) Preconditions.checkNotNullFromProvides(new TextLabelStyleToViewStyleMapper());
  }
}
