/*
 * Maps each address field to a form row by asking FieldStyles for its component style. That style
 * then runs through both the state mapper and the view style mapper. A Phone field also gets the
 * dialing-code selector's style, mapped the same way, so the phone row carries two state and
 * view-style pairs.
 */
package com.garvatro.address.utils

import com.garvatro.address.model.AddressFieldItem
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.model.AddressField
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.ui.model.state.InputComponentState
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle

/**
 * Turns an address field into its form row, each with a state of its own.
 */
internal class AddressFieldMapper(
    private val inputStyleMapper: Mapper<InputComponentStyle, InputComponentViewStyle>,
    private val stateMapper: Mapper<InputComponentStyle, InputComponentState>,
    resourceProvider: ResourceProvider,
    designTokens: DesignTokens?,
) : Mapper<AddressField, AddressFieldItem> {
    /**
     * Built once per mapper and reused for every field.
     */
    private val styles = FieldStyles(resourceProvider, designTokens)

    override fun map(from: AddressField): AddressFieldItem {
        val style = styles.fieldStyle(from)
        // Each call maps the style anew, so two calls for the same field give two separate states.
        return if (from is AddressField.Phone) {
            val countryStyle = styles.phoneCountryStyle()
            AddressFieldItem.Phone(
                from, stateMapper.map(style), inputStyleMapper.map(style),
                stateMapper.map(countryStyle), inputStyleMapper.map(countryStyle),
            )
        } else {
            AddressFieldItem.Default(from, stateMapper.map(style), inputStyleMapper.map(style))
        }
    }
}
