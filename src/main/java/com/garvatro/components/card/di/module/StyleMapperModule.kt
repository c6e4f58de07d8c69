/*
 * Provides every mapper as a Mapper binding keyed by its input and output types, so Dagger tells
 * them apart only by the generic pair. The view-style mappers for buttons and input components are
 * assembled from smaller mappers they receive: text-label and container mappers, plus the
 * input-field view mapper built here. The state mappers follow the same pattern with text-label
 * and input-field state mappers. All bindings are unscoped, so each request builds a new mapper.
 */
package com.garvatro.components.card.di.module

import androidx.compose.ui.Modifier
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.ui.mapper.ButtonStyleToInternalStateMapper
import com.garvatro.components.ui.mapper.ButtonStyleToInternalViewStyleMapper
import com.garvatro.components.ui.mapper.InputComponentStyleToStateMapper
import com.garvatro.components.ui.mapper.InputComponentStyleToViewStyleMapper
import com.garvatro.components.ui.mapper.InputFieldStyleToStateMapper
import com.garvatro.components.ui.mapper.InputFieldStyleToViewStyleMapper
import com.garvatro.components.ui.model.state.InputComponentState
import com.garvatro.components.ui.model.state.InputFieldState
import com.garvatro.components.ui.model.state.InternalButtonState
import com.garvatro.components.ui.model.state.TextLabelState
import com.garvatro.components.ui.model.style.base.ButtonStyle
import com.garvatro.components.ui.model.style.base.ContainerStyle
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.base.InputFieldStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle
import com.garvatro.components.ui.model.style.view.InputFieldViewStyle
import com.garvatro.components.ui.model.style.view.InternalButtonViewStyle
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle
import dagger.Module
import dagger.Provides

/**
 * Turns the card's styles into what its views draw and the state they change.
 */
@Module
class StyleMapperModule {
    /**
     * Bound by the pair ButtonStyle to InternalButtonViewStyle; a second Mapper binding with the
     * same pair would fail at compile time as a duplicate.
     */
    @Provides
    fun provideButtonStyleMapper(
        textLabelMapper: Mapper<TextLabelStyle, TextLabelViewStyle>,
        containerMapper: Mapper<ContainerStyle, Modifier>,
    ): Mapper<ButtonStyle, InternalButtonViewStyle> = ButtonStyleToInternalViewStyleMapper(textLabelMapper, containerMapper)

    /**
     * Unlike the view-style mapper, this one takes no container mapper; only the label contributes
     * to button state.
     */
    @Provides
    fun provideButtonStyleToStateMapper(textLabelMapper: Mapper<TextLabelStyle, TextLabelState>): Mapper<ButtonStyle, InternalButtonState> =
        ButtonStyleToInternalStateMapper(textLabelMapper)

    /**
     * Its output feeds provideInputComponentStyleMapper below, so a standalone field and the field
     * inside an input component go through the same mapping class.
     */
    @Provides
    fun provideInputFieldStyleMapper(containerMapper: Mapper<ContainerStyle, Modifier>): Mapper<InputFieldStyle, InputFieldViewStyle> =
        InputFieldStyleToViewStyleMapper(containerMapper)

    /**
     * Needs no dependencies.
     */
    @Provides
    fun provideInputFieldStyleToStateMapper(): Mapper<InputFieldStyle, InputFieldState> = InputFieldStyleToStateMapper()

    /**
     * Three mappers compose here: label, field (from provideInputFieldStyleMapper) and container;
     * changing any of those bindings changes every input component view style.
     */
    @Provides
    fun provideInputComponentStyleMapper(
        textLabelMapper: Mapper<TextLabelStyle, TextLabelViewStyle>,
        inputFieldMapper: Mapper<InputFieldStyle, InputFieldViewStyle>,
        containerMapper: Mapper<ContainerStyle, Modifier>,
    ): Mapper<InputComponentStyle, InputComponentViewStyle> =
        InputComponentStyleToViewStyleMapper(textLabelMapper, inputFieldMapper, containerMapper)

    /**
     * The field mapper comes from provideInputFieldStyleToStateMapper above, chaining the two
     * state bindings.
     */
    @Provides
    fun provideInputComponentStyleToStateMapper(
        textLabelMapper: Mapper<TextLabelStyle, TextLabelState>,
        inputFieldMapper: Mapper<InputFieldStyle, InputFieldState>,
    ): Mapper<InputComponentStyle, InputComponentState> = InputComponentStyleToStateMapper(textLabelMapper, inputFieldMapper)
}
