/*
 * Dagger factory that builds a ButtonStyleToInternalStateMapper through StyleModule, passing in
 * the text label mapper from its provider.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.di.StyleModule
import com.garvatro.components.ui.mapper.ButtonStyleToInternalStateMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

@Suppress(
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
)
class StyleModule_ProvideButtonStyleToInternalStateMapperFactory(
  private val module: StyleModule,
  private val textLabelMapperProvider: Provider<TextLabelStyleToStateMapper>
) : Factory<ButtonStyleToInternalStateMapper> {
  override fun `get`(): ButtonStyleToInternalStateMapper {
    // The provider is read again on every get call.
    val instance =
        module.provideButtonStyleToInternalStateMapper(textLabelMapperProvider.get())
    // A null result from the module throws here instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(instance)
  }
}
