/*
 * Supplies an ImageStyleToComposableImageMapper through Dagger's Factory interface. get passes the
 * stored module to the static provide method, which constructs a new mapper each time. Repeated
 * get calls therefore return distinct objects.
 */
package com.garvatro.components.card.di.module;

import com.garvatro.components.ui.mapper.ImageStyleToComposableImageMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StyleMapperModule_ProvideImageStyleToComposableImageMapperFactory implements Factory<ImageStyleToComposableImageMapper> {
  private final StyleMapperModule module;

  public StyleMapperModule_ProvideImageStyleToComposableImageMapperFactory(
      StyleMapperModule module) {
    this.module = module;
  }

  @Override
  public ImageStyleToComposableImageMapper get() {
    return provideImageStyleToComposableImageMapper(module);
  }

  public static StyleMapperModule_ProvideImageStyleToComposableImageMapperFactory create(
      StyleMapperModule module) {
    return new StyleMapperModule_ProvideImageStyleToComposableImageMapperFactory(module);
  }

  public static ImageStyleToComposableImageMapper provideImageStyleToComposableImageMapper(
      StyleMapperModule instance) {
    // The result is built directly rather than through the module, and the non-null check always
    // passes for a new object.
    return Preconditions.checkNotNullFromProvides(new ImageStyleToComposableImageMapper());
  }
}
