/*
 * Builds the default styles for the card fields (card number, expiry date, security code,
 * cardholder name), the address and error labels and the pay button from the merchant's
 * DesignTokens, and hands each one to Dagger. Every style takes its colours from
 * tokens.colorTokens, its corner radius from the tokens' form or button radius, and its fonts
 * through font, which falls back to DefaultFonts for a FontName the tokens lack. The private
 * helpers nest: inputStyle builds a field from label and textStyle, label adds a text id to
 * textStyle, and textStyle copies one Font into a TextStyle with a given colour.
 */
package com.garvatro.components.card.di.module

import android.text.TextUtils
import android.view.View
import com.garvatro.components.card.R
import com.garvatro.components.card.model.CardNumberComponentStyle
import com.garvatro.components.card.model.InfoBottomSheetStyle
import com.garvatro.components.card.ui.component.expirydate.ExpiryDateVisualTransformation
import com.garvatro.components.card.utils.constants.CardNumberConstants
import com.garvatro.components.interfaces.component.CardConfiguration
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.interfaces.uicustomisation.designtoken.DefaultFonts
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.interfaces.uicustomisation.font.Font
import com.garvatro.components.interfaces.uicustomisation.font.FontName
import com.garvatro.components.ui.model.Shape
import com.garvatro.components.ui.model.style.base.ButtonStyle
import com.garvatro.components.ui.model.style.base.ContainerStyle
import com.garvatro.components.ui.model.style.base.ImageStyle
import com.garvatro.components.ui.model.style.base.InputComponentStyle
import com.garvatro.components.ui.model.style.base.InputFieldStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import com.garvatro.components.ui.model.style.base.TextStyle
import com.garvatro.components.ui.style.DefaultButtonStyle
import dagger.Module
import dagger.Provides
import java.util.Locale
import javax.inject.Named
import com.garvatro.components.ui.R as UiR

/**
 * The card fields' default look, in the merchant's colours, fonts and corner radii.
 */
@Module
class ComponentStyleModule {
    /**
     * Card number field with no placeholder, plus the scheme-selection info row and the bottom
     * sheet it opens; the info label and the sheet's title share one string, and the selected
     * scheme is outlined in the action colour.
     */
    @Provides
    fun provideCardNumberStyle(tokens: DesignTokens, resourceProvider: ResourceProvider): CardNumberComponentStyle =
        CardNumberComponentStyle(
            inputStyle = inputStyle(tokens, R.string.cko_card_number, ""),
            infoLabelStyle = label(tokens, FontName.Footnote, tokens.colorTokens.colorSecondary, R.string.cko_scheme_selection_header),
            infoImageStyle = ImageStyle(image = UiR.drawable.cko_ic_info, height = ICON_SIZE, width = ICON_SIZE),
            selectedSchemeBorderColor = tokens.colorTokens.colorAction,
            infoBottomSheetStyle = InfoBottomSheetStyle(
                titleStyle = label(tokens, FontName.Subheading, tokens.colorTokens.colorPrimary, R.string.cko_scheme_selection_header),
                descriptionStyle = label(tokens, FontName.Input, tokens.colorTokens.colorSecondary, R.string.cko_scheme_selection_description),
                closeIconImageStyle = ImageStyle(
                    image = R.drawable.cko_ic_close,
                    height = CardNumberConstants.CLOSE_ICON_HEIGHT,
                    width = CardNumberConstants.CLOSE_ICON_WIDTH,
                ),
                containerColor = tokens.colorTokens.colorBackground,
            ),
        )

    @Provides
    @Named("expiryDateStyle")
    fun provideExpiryDateStyle(tokens: DesignTokens, resourceProvider: ResourceProvider, locale: Locale): InputComponentStyle {
        // The placeholder is the month and year strings joined by " / ", resolved once when the
        // style is provided.
        val placeholder = resourceProvider.getString(R.string.cko_card_expiry_date_placeholder_month) + " / " +
            resourceProvider.getString(R.string.cko_card_expiry_date_placeholder_year)
        // True for right-to-left locales such as Arabic; the flag is passed on to
        // ExpiryDateVisualTransformation.
        val isRtl = TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL
        return inputStyle(tokens, R.string.cko_card_expiry_date, placeholder).let {
            // The shared input style is copied and only its field changes: maxLength 4 caps the
            // characters the field stores, while a Compose visual transformation alters only how
            // they are displayed.
            it.copy(inputFieldStyle = it.inputFieldStyle.copy(visualTransformation = ExpiryDateVisualTransformation(isRtl), maxLength = 4))
        }
    }

    /**
     * Security code field: its title is the shared security-code placeholder string, and its
     * placeholder is empty.
     */
    @Provides
    @Named("cvvStyle")
    fun provideCvvStyle(tokens: DesignTokens, resourceProvider: ResourceProvider): InputComponentStyle =
        inputStyle(tokens, UiR.string.cko_card_security_code_placeholder, "")

    @Provides
    @Named("cardHolderNameStyle")
    @Suppress("UNUSED_PARAMETER")
    fun provideCardHolderNameStyle(tokens: DesignTokens, resourceProvider: ResourceProvider, config: CardConfiguration): InputComponentStyle =
        inputStyle(tokens, R.string.cko_card_holder_name, "")

    @Provides
    @Named("addressLabelStyle")
    fun provideAddressLabelStyle(tokens: DesignTokens, resourceProvider: ResourceProvider): TextLabelStyle =
        label(tokens, FontName.Input, tokens.colorTokens.colorPrimary, R.string.cko_card_address_use_shipping_as_billing)

    /**
     * Same Footnote font and error colour as each input's errorMessageStyle, but with no text id.
     */
    @Provides
    @Named("errorLabelStyle")
    fun provideErrorLabelStyle(tokens: DesignTokens): TextLabelStyle =
        TextLabelStyle(textStyle = textStyle(font(tokens, FontName.Footnote), tokens.colorTokens.colorError))

    /**
     * Solid button with inverse content on the action colour; when disabled it keeps the inverse
     * content but switches to the disabled colour, and after success it uses the success colour.
     * The corners use the button radius, not the form radius.
     */
    @Provides
    fun providePayButtonStyle(tokens: DesignTokens, resourceProvider: ResourceProvider): ButtonStyle = DefaultButtonStyle.solid(
        textId = UiR.string.cko_pay_button,
        contentColor = tokens.colorTokens.colorInverse,
        containerColor = tokens.colorTokens.colorAction,
        disabledContentColor = tokens.colorTokens.colorInverse,
        disabledContainerColor = tokens.colorTokens.colorDisabled,
        successContainerColor = tokens.colorTokens.colorSuccess,
        borderRadius = tokens.borderButtonRadius,
        buttonFont = font(tokens, FontName.Button),
    )

    /**
     * Shared base of the four input providers. The title is in the Label font. Typed text and
     * placeholder are in the Input font, in the primary and secondary colours. The container is
     * rounded with the form radius, each state (focused, unfocused, error, disabled) has its own
     * border colour, and error text is in Footnote.
     */
    private fun inputStyle(tokens: DesignTokens, titleId: Int, placeholder: String): InputComponentStyle {
        val colors = tokens.colorTokens
        return InputComponentStyle(
            titleStyle = label(tokens, FontName.Label, colors.colorPrimary, titleId),
            inputFieldStyle = InputFieldStyle(
                textStyle = textStyle(font(tokens, FontName.Input), colors.colorPrimary),
                placeholderText = placeholder,
                placeholderStyle = textStyle(font(tokens, FontName.Input), colors.colorSecondary),
                containerStyle = ContainerStyle(color = colors.colorFormBackground, shape = Shape.RoundCorner, borderRadius = tokens.borderFormRadius),
                focusedBorderColor = colors.colorOutline,
                unfocusedBorderColor = colors.colorFormBorder,
                errorBorderColor = colors.colorError,
                disabledBorderColor = colors.colorDisabled,
                cursorColor = colors.colorAction,
            ),
            errorMessageStyle = TextLabelStyle(textStyle = textStyle(font(tokens, FontName.Footnote), colors.colorError)),
        )
    }

    private fun label(tokens: DesignTokens, name: FontName, color: Long, textId: Int) =
        TextLabelStyle(textId = textId, textStyle = textStyle(font(tokens, name), color))

    /**
     * A font missing from tokens.fonts falls back to DefaultFonts.ALL; getValue throws
     * NoSuchElementException if that map lacks the name as well.
     */
    private fun font(tokens: DesignTokens, name: FontName): Font = tokens.fonts[name] ?: DefaultFonts.ALL.getValue(name)

    /**
     * Copies every metric of the Font into the TextStyle; only the colour comes from the caller.
     */
    private fun textStyle(font: Font, color: Long) = TextStyle(
        size = font.fontSize,
        fontFamily = font.fontFamily,
        fontStyle = font.fontStyle,
        fontWeight = font.fontWeight,
        color = color,
        lineHeight = font.lineHeight,
        letterSpacing = font.letterSpacing,
    )

    private companion object {
        // Used for both the height and the width of the info icon.
        const val ICON_SIZE = 16
    }
}
