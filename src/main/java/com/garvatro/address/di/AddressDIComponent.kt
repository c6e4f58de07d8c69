/*
 * Declares what the address screens take from their graph, and create builds the one
 * implementation from a context and the component config.
 */
package com.garvatro.address.di

import android.content.Context
import androidx.compose.ui.unit.LayoutDirection
import com.garvatro.address.model.AddressFieldItem
import com.garvatro.address.utils.AddressValidator
import com.garvatro.address.utils.StyleUtils
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.model.AddressComponentConfig
import com.garvatro.components.interfaces.model.AddressField
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.ui.model.state.InputFieldState
import com.garvatro.components.ui.model.state.TextLabelState
import com.garvatro.components.ui.model.style.base.InputFieldStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.model.style.view.InputFieldViewStyle
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle
import com.garvatro.components.ui.utils.CountryPickerStyleUtils

/**
 * The address graph of one address component: styles, mappers and the validator, in the
 * component's locale and appearance.
 */
interface AddressDIComponent {
    fun styleUtils(): StyleUtils

    fun addressValidator(): AddressValidator

    fun addressFieldMapper(): Mapper<AddressField, AddressFieldItem>

    fun resourceProvider(): ResourceProvider

    fun inputFieldStateMapper(): Mapper<InputFieldStyle, InputFieldState>

    fun inputFieldStyleMapper(): Mapper<InputFieldStyle, InputFieldViewStyle>

    fun textLabelViewStyleMapper(): Mapper<TextLabelStyle, TextLabelViewStyle>

    fun textLabelStateMapper(): Mapper<TextLabelStyle, TextLabelState>

    /**
     * The direction of the component's locale. isRTL only compares it with Rtl, so the two always
     * agree.
     */
    fun layoutDirection(): LayoutDirection

    fun isRTL(): Boolean = layoutDirection() == LayoutDirection.Rtl

    companion object {
        fun create(context: Context, config: AddressComponentConfig): AddressDIComponent =
            AddressDIComponentImpl(context, config)
    }
}

/**
 * Gives the country picker code a short path to the picker styles held inside styleUtils, so it
 * follows whatever StyleUtils holds.
 */
internal fun AddressDIComponent.countryPickerStyleUtils(): CountryPickerStyleUtils = styleUtils().countryPickerStyleUtils
