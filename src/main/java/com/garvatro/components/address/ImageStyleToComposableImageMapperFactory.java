/*
 * Dagger factory that yields an ImageStyleToComposableImageMapper.
 */
package com.garvatro.components.address;

import com.garvatro.address.di.AddressStyleModule;
import com.garvatro.components.ui.mapper.ImageStyleToComposableImageMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageStyleToComposableImageMapperFactory implements Factory {
  public ImageStyleToComposableImageMapperFactory(AddressStyleModule style) {
  }

  @Override
  public final Object get() {
    // The mapper is built directly on each call, so every get() returns a separate instance.
    return Preconditions.checkNotNullFromProvides(new ImageStyleToComposableImageMapper());
  }
}
