/*
 * Builds the address graph by hand from the generated AddressStyleModule factories, in a context
 * whose locale is the config's. Each cached field wraps its factory in DoubleCheck, so its object
 * is made on the first get and shared after that. The plain mapper methods make a new object on
 * every call. Fields are built from the ones declared before them, so their declaration order is
 * also their build order: moving one above its inputs would hand it an uninitialised field.
 */
package com.garvatro.address.di

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.compose.ui.unit.LayoutDirection
import com.garvatro.address.model.AddressFieldItem
import com.garvatro.address.utils.AddressValidator
import com.garvatro.address.utils.StyleUtils
import com.garvatro.components.address.AddressFieldMapperFactory
import com.garvatro.components.address.ContainerStyleToModifierMapperFactory
import com.garvatro.components.address.CountryPickerStyleUtilsFactory
import com.garvatro.components.address.ScreenHeaderStyleUtilsFactory
import com.garvatro.components.address.StateMapperFactory
import com.garvatro.components.address.StyleMapperFactory
import com.garvatro.components.address.StyleUtilsFactory
import com.garvatro.components.address.TextLabelStyleMapperFactory
import com.garvatro.components.address.TextLabelStyleToStateMapperFactory
import com.garvatro.components.address.TextLabelStyleToViewStyleMapperFactory
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.model.AddressComponentConfig
import com.garvatro.components.interfaces.model.AddressField
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.ui.mapper.InputFieldStyleToStateMapper
import com.garvatro.components.ui.mapper.InputFieldStyleToViewStyleMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToViewStyleMapper
import com.garvatro.components.ui.model.state.InputComponentState
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.utils.CountryPickerResourceProvider
import com.garvatro.components.ui.utils.CountryPickerStyleUtils
import com.garvatro.components.ui.utils.ScreenHeaderStyleUtils
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Provider

/**
 * The address graph wired as Dagger would: AddressStyleModule through its factories, each binding
 * made once per component.
 */
internal class AddressDIComponentImpl(context: Context, config: AddressComponentConfig) : AddressDIComponent {
    /**
     * A copy of the configuration with config.locale set, so strings, country picker text and the
     * layout direction below follow the component's locale, not the device's.
     */
    private val localizedContext = context.createConfigurationContext(
        Configuration(context.resources.configuration).apply { setLocale(config.locale) },
    )
    private val module = AddressStyleModule()
    /**
     * A nullable instance factory, because appearance may be null; the cast lets the factories
     * that expect DesignTokens receive it.
     */
    @Suppress("UNCHECKED_CAST")
    private val designTokens = InstanceFactory.createNullable(config.appearance) as Factory<DesignTokens>
    private val resourceProvider: Factory<ResourceProvider> = InstanceFactory.create(ResourceProvider(localizedContext))
    /**
     * Shared by the country picker styles and StyleUtils, so both get the one header style object.
     */
    private val screenHeaderStyleUtils =
        cached<ScreenHeaderStyleUtils>(ScreenHeaderStyleUtilsFactory(module, designTokens))
    private val countryPickerStyleUtils = cached<CountryPickerStyleUtils>(
        CountryPickerStyleUtilsFactory(
            module, InstanceFactory.create(CountryPickerResourceProvider(localizedContext)), designTokens, screenHeaderStyleUtils,
        ),
    )
    private val styleUtils = cached<StyleUtils>(
        StyleUtilsFactory(module, resourceProvider, designTokens, countryPickerStyleUtils, screenHeaderStyleUtils),
    )
    /**
     * The two text label factories passed in here are not cached, but the state mapper built from
     * them is, so the field mapper reuses one state mapper.
     */
    private val stateMapper = cached<Mapper<InputComponentStyle, InputComponentState>>(
        StateMapperFactory(module, TextLabelStyleToStateMapperFactory(module), TextLabelStyleMapperFactory(module)),
    )
    private val addressFieldMapper = cached<Mapper<AddressField, AddressFieldItem>>(
        AddressFieldMapperFactory(
            module,
            StyleMapperFactory(module, TextLabelStyleToViewStyleMapperFactory(module), ContainerStyleToModifierMapperFactory(module)),
            stateMapper,
            resourceProvider,
            designTokens,
        ),
    )
    /**
     * Made on first use with the localized resource provider, so its messages come in the
     * component's locale.
     */
    private val addressValidator by lazy { AddressValidator(resourceProvider.get()) }
    /**
     * Read once at construction from the localized configuration; a later device configuration
     * change does not update it.
     */
    private val layoutDirection =
        if (localizedContext.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) LayoutDirection.Rtl else LayoutDirection.Ltr

    override fun styleUtils(): StyleUtils = styleUtils.get()

    override fun addressValidator(): AddressValidator = addressValidator

    override fun addressFieldMapper(): Mapper<AddressField, AddressFieldItem> = addressFieldMapper.get()

    override fun resourceProvider(): ResourceProvider = resourceProvider.get()

    /**
     * Returns a new mapper on each call, so callers such as the country picker view model factory
     * get their own instances.
     */
    override fun inputFieldStateMapper() = InputFieldStyleToStateMapper()

    override fun inputFieldStyleMapper() = InputFieldStyleToViewStyleMapper()

    override fun textLabelViewStyleMapper() = TextLabelStyleToViewStyleMapper()

    override fun textLabelStateMapper() = TextLabelStyleToStateMapper()

    override fun layoutDirection(): LayoutDirection = layoutDirection

    /**
     * DoubleCheck.provider calls the factory once, under a lock, and returns that object
     * afterwards. The cast only retypes the factory, since a Dagger Factory already is a Provider.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> cached(factory: Factory<*>): Provider<T> = DoubleCheck.provider(factory as Provider<T>)
}
