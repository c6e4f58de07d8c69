/*
 * Dagger factory that constructs a new TextLabelStyleToStateMapper on every get() call.
 */
package com.garvatro.components.address;

import com.garvatro.address.di.AddressStyleModule;
import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TextLabelStyleToStateMapperFactory implements Factory {
  public TextLabelStyleToStateMapperFactory(AddressStyleModule style) {
  }

  @Override
  public final Object get() {
    // The null check enforces the provides contract on the returned mapper.
    return Preconditions.checkNotNullFromProvides(new TextLabelStyleToStateMapper());
  }
}
