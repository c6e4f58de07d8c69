/*
 * Builds the text label, input and button styles the remember-me screens use from the merchant's
 * colour tokens and fonts. Without design tokens it falls back to default ColorTokens and an empty
 * font map. Private helpers build a label for a font role and colour, wrap a style as a
 * TextLabelViewItem through the view-style and state mappers, and assemble input components that
 * share border colours and the error label. Public properties are computed once at construction,
 * while the view-item functions build a new item on every call.
 */
package com.garvatro.components.rememberme.di

import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.uicustomisation.designtoken.ColorTokens
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.interfaces.uicustomisation.font.FontName
import com.garvatro.components.rememberme.R
import com.garvatro.components.ui.mapper.ContainerStyleToModifierMapper
import com.garvatro.components.ui.mapper.InputComponentStyleToStateMapper
import com.garvatro.components.ui.mapper.InputComponentStyleToViewStyleMapper
import com.garvatro.components.ui.mapper.InputFieldStyleToStateMapper
import com.garvatro.components.ui.mapper.InputFieldStyleToViewStyleMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToStateMapper
import com.garvatro.components.ui.mapper.TextLabelStyleToViewStyleMapper
import com.garvatro.components.ui.model.TextLabelViewItem
import com.garvatro.components.ui.model.style.base.ButtonStyle
import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.base.InputFieldStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.model.state.InputComponentState
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle
import com.garvatro.components.ui.style.DefaultButtonStyle
import com.garvatro.components.ui.style.DefaultStyle
import com.garvatro.components.ui.R as UiR

/**
 * The remember-me styles, in the merchant's design tokens (the SDK's defaults without them).
 */
class DefaultStyleProvider(designTokens: DesignTokens?) {
    private val colors = designTokens?.colorTokens ?: ColorTokens()
    private val fonts = designTokens?.fonts.orEmpty()
    private val labelViewMapper = TextLabelStyleToViewStyleMapper()
    private val labelStateMapper = TextLabelStyleToStateMapper()

    /**
     * A label defaults to the Label font role, the primary colour and no text id. fonts[role] is
     * null when the map has no entry for that role.
     */
    private fun label(textId: Int? = null, role: FontName = FontName.Label, color: Long = colors.colorPrimary) =
        DefaultStyle.textLabelStyle(textId = textId, font = fonts[role], color = color)

    /**
     * The same style goes through both mappers, so the view style and the state of one item always
     * match.
     */
    private fun item(style: TextLabelStyle) = TextLabelViewItem(labelViewMapper.map(style), labelStateMapper.map(style))

    /**
     * Each input takes its title from titleId and its field text from the Input font role. All
     * inputs share the outline, form-border and error colours. A null maxLength is passed through
     * unchanged.
     */
    private fun input(titleId: Int, maxLength: Int? = null, placeholder: String = "") = InputComponentStyle(
        titleStyle = label(titleId),
        inputFieldStyle = InputFieldStyle(
            textStyle = label(role = FontName.Input).textStyle,
            placeholderText = placeholder,
            focusedBorderColor = colors.colorOutline,
            unfocusedBorderColor = colors.colorFormBorder,
            errorBorderColor = colors.colorError,
            maxLength = maxLength,
        ),
        errorMessageStyle = errorLabel,
    )

    val payButtonItem: ButtonStyle = DefaultButtonStyle.solid(
        textId = UiR.string.cko_pay_button,
        contentColor = colors.colorInverse,
        containerColor = colors.colorAction,
        disabledContainerColor = colors.colorDisabled,
        successContainerColor = colors.colorSuccess,
        buttonFont = fonts[FontName.Button],
    )
    /**
     * errorLabel has to stay above the input properties. Kotlin initialises properties in
     * declaration order and input() reads errorLabel, so moving it lower would give those inputs
     * an uninitialised error style.
     */
    val errorLabel: TextLabelStyle = label(role = FontName.Footnote, color = colors.colorError)
    /**
     * The security-code input takes at most 4 characters and the phone input at most 14; email and
     * country set no limit.
     */
    val cvvInputFieldComponent: InputComponentStyle = input(UiR.string.cko_card_security_code_placeholder, maxLength = 4)
    val emailInputFieldComponent: InputComponentStyle = input(UiR.string.cko_form_email)
    val phoneInputFieldComponent: InputComponentStyle = input(UiR.string.cko_form_phone_number, maxLength = 14)
    val countryInputFieldComponent: InputComponentStyle = input(UiR.string.cko_form_phone_number)
    /**
     * The input view-style mapper reuses this class's label view mapper, so input titles are
     * mapped the same way as standalone labels.
     */
    val inputComponentViewStyleMapper: Mapper<InputComponentStyle, InputComponentViewStyle> =
        InputComponentStyleToViewStyleMapper(labelViewMapper, InputFieldStyleToViewStyleMapper(), ContainerStyleToModifierMapper())
    val inputComponentStateMapper: Mapper<InputComponentStyle, InputComponentState> =
        InputComponentStyleToStateMapper(labelStateMapper, InputFieldStyleToStateMapper())

    val secondaryLabel: TextLabelStyle = label(role = FontName.Subheading, color = colors.colorSecondary)
    val primaryCenterLabel: TextLabelStyle = label()
    val setDefaultPaymentStyle: TextLabelStyle = label(R.string.cko_remember_me_set_default)
    val walletItemExpiredLabelStyle: TextLabelStyle = label(R.string.cko_tag_expired, FontName.Footnote, colors.colorError)
    val walletItemDefaultLabelStyle: TextLabelStyle = label(R.string.cko_tag_default, FontName.Footnote, colors.colorSuccess)
    val actionHeading: TextLabelStyle = label(UiR.string.cko_card_security_code_placeholder, FontName.Subheading)
    val secondaryFootnote: TextLabelStyle = label(R.string.cko_remember_me_card, color = colors.colorAction)
    val saveCardLabel: TextLabelStyle = label(R.string.cko_card_store_for_remember_me_cta)
    val editLabel: TextLabelStyle = label(R.string.cko_form_edit, color = colors.colorAction)
    /**
     * The overflow icon is 24 by 24 in the primary colour, and the info icon is 16 by 16 in the
     * secondary colour.
     */
    val overflowImageStyle = ImageStyle(image = UiR.drawable.cko_ic_overflow, height = 24, width = 24, tint = colors.colorPrimary)
    val walletItemInfoImageStyle = ImageStyle(image = UiR.drawable.cko_ic_info, height = 16, width = 16, tint = colors.colorSecondary)

    /**
     * An empty text keeps the style's own text or text id. Any other text is copied in and
     * replaces it; for example, passing the shopper's email shows that email in the style.
     */
    fun labelViewItem(style: TextLabelStyle, text: String = ""): TextLabelViewItem =
        item(if (text.isEmpty()) style else style.copy(text = text))

    /**
     * Each call builds a new label and view item; nothing is cached.
     */
    fun useSavedPaymentMethodViewItem(): TextLabelViewItem = item(label(R.string.cko_remember_me_use_saved_method, color = colors.colorAction))

    fun useDifferentPaymentMethodViewItem(): TextLabelViewItem = item(label(R.string.cko_remember_me_without_saved_method, color = colors.colorAction))

    fun legalTextViewItem(): TextLabelViewItem = item(label(R.string.cko_remember_me_legal_text, FontName.Footnote, colors.colorSecondary))
}
