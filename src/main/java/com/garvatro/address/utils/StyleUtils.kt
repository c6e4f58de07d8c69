/*
 * Produces the address screen's styles from the merchant's design tokens. StyleUtils builds the
 * summary button and the edit screen's header and confirm button; FieldStyles builds each form row
 * and its input field. Both fall back to default ColorTokens when no design tokens are given and
 * leave fonts null. StyleUtils delegates the input field to its own FieldStyles, so the button and
 * the form fields share one look.
 */
package com.garvatro.address.utils

import androidx.compose.ui.unit.LayoutDirection
import com.garvatro.address.model.AddressEditScreenStyle
import com.garvatro.components.address.R
import com.garvatro.components.interfaces.model.AddressField
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.interfaces.uicustomisation.designtoken.ColorTokens
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.interfaces.uicustomisation.font.FontName
import com.garvatro.components.ui.model.Padding
import com.garvatro.components.ui.model.Shape
import com.garvatro.components.ui.model.style.base.ContainerStyle
import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.base.InputFieldStyle
import com.garvatro.components.ui.style.DefaultButtonStyle
import com.garvatro.components.ui.style.DefaultStyle
import com.garvatro.components.ui.utils.CountryPickerStyleUtils
import com.garvatro.components.ui.utils.ScreenHeaderStyleUtils
import com.garvatro.frames.R as SharedR

/**
 * Builds the address styles from the merchant's design tokens (the SDK's light style without
 * them) and the address texts.
 */
class StyleUtils internal constructor(
    private val resourceProvider: ResourceProvider,
    private val designTokens: DesignTokens?,
    internal val countryPickerStyleUtils: CountryPickerStyleUtils,
    private val screenHeaderStyleUtils: ScreenHeaderStyleUtils,
) {
    /**
     * Default ColorTokens are used when no design tokens are given. fonts stays null then, and
     * every font lookup below yields null.
     */
    private val colors = designTokens?.colorTokens ?: ColorTokens()
    private val fonts = designTokens?.fonts
    private val fieldStyles = FieldStyles(resourceProvider, designTokens)

    /**
     * The read-only field that shows the address summary and opens the editor. Empty, it invites
     * to add an address (a billing address inside the card form); its caret points forward in the
     * layout direction.
     */
    fun addressButtonStyle(isStandalone: Boolean, isAddressEmpty: Boolean, layoutDirection: LayoutDirection): InputFieldStyle {
        // The when covers both LayoutDirection values, so no default icon is needed.
        val caret = when (layoutDirection) {
            LayoutDirection.Ltr -> SharedR.drawable.cko_ic_caret_right
            LayoutDirection.Rtl -> SharedR.drawable.cko_ic_arrow_back
        }
        // The checks run in order: a non-empty address gives an empty placeholder whatever
        // isStandalone says.
        val placeholder = when {
            !isAddressEmpty -> ""
            isStandalone -> resourceProvider.getString(R.string.cko_form_add_address)
            else -> resourceProvider.getString(R.string.cko_address_billing_add)
        }
        // copy keeps every other setting of the shared input style and only makes the field
        // read-only.
        return fieldStyles.inputFieldStyle(placeholder, caret).copy(isReadOnly = true)
    }

    /**
     * The header comes from the shared screen header styles. The confirm button takes its colours
     * from the tokens; its radius and font are null without tokens.
     */
    fun addressEditScreenStyle(title: String): AddressEditScreenStyle = AddressEditScreenStyle(
        header = screenHeaderStyleUtils.viewStyle(title),
        confirmButtonStyle = DefaultButtonStyle.solid(
            text = resourceProvider.getString(R.string.cko_pay_button_confirm),
            contentColor = colors.colorInverse,
            containerColor = colors.colorAction,
            disabledContainerColor = colors.colorDisabled,
            successContainerColor = colors.colorSuccess,
            borderRadius = designTokens?.borderButtonRadius,
            buttonFont = fonts?.get(FontName.Button),
        ),
        statePickerFieldDefaultText = resourceProvider.getString(R.string.cko_address_select_state),
    )
}

/**
 * The styles of the form rows and fields, from the design tokens and the address texts.
 */
internal class FieldStyles(private val resourceProvider: ResourceProvider, private val designTokens: DesignTokens?) {
    /**
     * These mirror the fields of StyleUtils, so both classes resolve missing tokens the same way.
     */
    private val colors = designTokens?.colorTokens ?: ColorTokens()
    private val fonts = designTokens?.fonts

    /**
     * A form row: its title (marked optional where the field is), the field and its error text.
     * The country and state pickers carry a drop-down triangle.
     */
    fun fieldStyle(field: AddressField): InputComponentStyle {
        // An optional field's title becomes the field title, a space, then the optional text in
        // parentheses.
        val title = resourceProvider.getString(titleOf(field)).let {
            if (field.isOptional) "$it (${resourceProvider.getString(R.string.cko_form_optional)})" else it
        }
        // Only Country and State rows get the triangle; the phone row's triangle sits on its
        // dialing-code selector instead.
        val picker = field is AddressField.Country || field is AddressField.State
        // Rows are separated by a bottom padding of FIELD_GAP. The error label gets the Footnote
        // font and the error colour but no text here.
        return InputComponentStyle(
            titleStyle = DefaultStyle.textLabelStyle(text = title, font = fonts?.get(FontName.Label), color = colors.colorPrimary),
            inputFieldStyle = inputFieldStyle("", if (picker) R.drawable.cko_ic_triangle else null),
            errorMessageStyle = DefaultStyle.textLabelStyle(font = fonts?.get(FontName.Footnote), color = colors.colorError),
            containerStyle = ContainerStyle(padding = Padding(bottom = FIELD_GAP)),
            isInputFieldOptional = field.isOptional,
        )
    }

    /**
     * The dialing-code selector beside the phone number.
     */
    fun phoneCountryStyle(): InputComponentStyle = InputComponentStyle(
        titleStyle = DefaultStyle.textLabelStyle(text = " ", font = fonts?.get(FontName.Label)),
        inputFieldStyle = inputFieldStyle("", R.drawable.cko_ic_triangle),
        containerStyle = ContainerStyle(padding = Padding(end = FIELD_GAP)),
    )

    /**
     * Shared by every row and by the address button. Input and placeholder text use the Input
     * font, and the border colour follows focus, error and disabled states. A null trailingIcon
     * leaves no icon style. Without tokens, the corner radius falls back to that of a default
     * DesignTokens.
     */
    fun inputFieldStyle(placeholder: String, trailingIcon: Int?) = InputFieldStyle(
        textStyle = DefaultStyle.textLabelStyle(font = fonts?.get(FontName.Input), color = colors.colorPrimary).textStyle,
        placeholderText = placeholder,
        placeholderStyle = DefaultStyle.textLabelStyle(font = fonts?.get(FontName.Input), color = colors.colorSecondary).textStyle,
        containerStyle = ContainerStyle(
            color = colors.colorFormBackground,
            shape = Shape.RoundCorner,
            borderRadius = designTokens?.borderFormRadius ?: DesignTokens().borderFormRadius,
        ),
        focusedBorderColor = colors.colorOutline,
        unfocusedBorderColor = colors.colorFormBorder,
        errorBorderColor = colors.colorError,
        disabledBorderColor = colors.colorDisabled,
        cursorColor = colors.colorPrimary,
        trailingIconStyle = trailingIcon?.let { ImageStyle(image = it, height = ICON_SIZE, width = ICON_SIZE, tint = colors.colorPrimary) },
    )

    /**
     * Exhaustive over AddressField, so a new field type will not compile until it is given a title
     * here.
     */
    private fun titleOf(field: AddressField): Int = when (field) {
        is AddressField.FirstName -> R.string.cko_form_first_name
        is AddressField.LastName -> R.string.cko_form_last_name
        is AddressField.AddressLine1 -> R.string.cko_address_address_line1
        is AddressField.AddressLine2 -> R.string.cko_address_address_line2
        is AddressField.City -> R.string.cko_address_city
        is AddressField.State -> R.string.cko_address_state
        is AddressField.Zip -> R.string.cko_address_zip
        is AddressField.Country -> R.string.cko_address_country
        is AddressField.Email -> R.string.cko_form_email
        is AddressField.Phone -> R.string.cko_form_phone_number
    }

    private companion object {
        /**
         * Both are plain numbers handed to Padding and ImageStyle.
         */
        const val FIELD_GAP = 8
        const val ICON_SIZE = 16
    }
}
