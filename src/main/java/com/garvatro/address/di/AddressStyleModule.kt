/*
 * Supplies the address styles and mappers to the graph. The generated factories call these methods
 * with their inputs, and AddressDIComponentImpl caches what they return. provideStyleMapper and
 * provideStateMapper build the view style and state mappers of one input.
 * provideAddressFieldMapper combines those with resources and design tokens into the mapper that
 * turns each AddressField into a form row. StyleUtils and the country picker styles share one
 * header style utility.
 */
package com.garvatro.address.di

import com.garvatro.address.model.AddressFieldItem
import com.garvatro.address.utils.AddressFieldMapper
import com.garvatro.address.utils.StyleUtils
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.model.AddressField
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.ui.mapper.ContainerStyleToModifierMapper
import com.garvatro.components.ui.mapper.InputComponentStyleToStateMapper
import com.garvatro.components.ui.mapper.InputComponentStyleToViewStyleMapper
import com.garvatro.components.ui.mapper.InputFieldStyleToStateMapper
import com.garvatro.components.ui.mapper.InputFieldStyleToViewStyleMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToViewStyleMapper
import com.garvatro.components.ui.model.state.InputComponentState
import com.garvatro.components.ui.model.state.TextLabelState
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle
import com.garvatro.components.ui.utils.CountryPickerResourceProvider
import com.garvatro.components.ui.utils.CountryPickerStyleUtils
import com.garvatro.components.ui.utils.ScreenHeaderStyleUtils
import dagger.Module
import dagger.Provides

/**
 * The address styles and mappers; the factories in components.address call these.
 */
@Module
class AddressStyleModule {

    /**
     * One containerStyleMapper serves both the outer component and its input field, so both turn
     * container styles into modifiers the same way.
     */
    @Provides
    fun provideStyleMapper(
        textLabelStyleMapper: TextLabelStyleToViewStyleMapper,
        containerStyleMapper: ContainerStyleToModifierMapper,
    ): Mapper<InputComponentStyle, InputComponentViewStyle> = InputComponentStyleToViewStyleMapper(
        textLabelStyleMapper,
        InputFieldStyleToViewStyleMapper(containerStyleMapper),
        containerStyleMapper,
    )

    /**
     * Titles take the label state of textLabelStyleMapper; the default text label state mapper
     * stands behind it.
     */
    @Provides
    fun provideStateMapper(
        textLabelStyleToStateMapper: TextLabelStyleToStateMapper,
        textLabelStyleMapper: Mapper<TextLabelStyle, TextLabelState>?,
    ): Mapper<InputComponentStyle, InputComponentState> =
        InputComponentStyleToStateMapper(textLabelStyleMapper ?: textLabelStyleToStateMapper, InputFieldStyleToStateMapper())

    /**
     * designTokens is null when the config has no appearance, and AddressFieldMapper receives it
     * as it is.
     */
    @Provides
    fun provideAddressFieldMapper(
        inputStyleMapper: Mapper<InputComponentStyle, InputComponentViewStyle>,
        stateMapper: Mapper<InputComponentStyle, InputComponentState>,
        resourceProvider: ResourceProvider,
        designTokens: DesignTokens?,
    ): Mapper<AddressField, AddressFieldItem> = AddressFieldMapper(inputStyleMapper, stateMapper, resourceProvider, designTokens)

    /**
     * Internal functions get a mangled JVM name. JvmName keeps the plain name that the generated
     * factory, in another package, calls.
     */
    @Provides
    @JvmName("provideCountryPickerStyleUtils")
    internal fun provideCountryPickerStyleUtils(
        resourceProvider: CountryPickerResourceProvider,
        designTokens: DesignTokens?,
        screenHeaderStyleUtils: ScreenHeaderStyleUtils,
    ): CountryPickerStyleUtils = CountryPickerStyleUtils(resourceProvider, designTokens, screenHeaderStyleUtils)

    /**
     * Uses JvmName for the same reason as above. StyleUtils gets the screen header utilities both
     * directly and through the country picker styles.
     */
    @Provides
    @JvmName("provideStyleUtils")
    internal fun provideStyleUtils(
        resourceProvider: ResourceProvider,
        designTokens: DesignTokens?,
        countryPickerStyleUtils: CountryPickerStyleUtils,
        screenHeaderStyleUtils: ScreenHeaderStyleUtils,
    ): StyleUtils = StyleUtils(resourceProvider, designTokens, countryPickerStyleUtils, screenHeaderStyleUtils)
}
