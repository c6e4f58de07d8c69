/*
 * Turns a PaymentFormTheme into the PaymentFormStyle the form draws with. provide walks the
 * default element list, takes the theme's component for the same field where one is given, and
 * builds one InputComponentStyle per field with the theme's colours. Buttons get the coin shape
 * and corner radius, and every other element gets the input-field ones. Every field always gets a
 * key, so component() can use getValue.
 */
package com.garvatro.frames.style.theme.paymentform

import com.garvatro.frames.model.Shape
import com.garvatro.frames.style.component.base.InputComponentStyle
import com.garvatro.frames.style.theme.DefaultPaymentFormTheme
import com.garvatro.frames.style.theme.PaymentFormComponentField
import com.garvatro.frames.style.theme.PaymentFormTheme
import com.garvatro.frames.style.theme.PaymentFormThemeColors

/** The card form's resolved style: one [InputComponentStyle] for every form element, and the scheme logo's shape. */
data class PaymentFormStyle(
    val colors: PaymentFormThemeColors,
    val logoShape: Shape,
    val components: Map<PaymentFormComponentField, InputComponentStyle>,
) {
    fun component(field: PaymentFormComponentField): InputComponentStyle = components.getValue(field)
}

object PaymentFormStyleProvider {
    private val BUTTONS = setOf(
        PaymentFormComponentField.AddBillingSummaryButton,
        PaymentFormComponentField.EditBillingSummaryButton,
        PaymentFormComponentField.PaymentDetailsButton,
        PaymentFormComponentField.BillingFormButton,
    )

    /** Each element the theme names replaces the default one; a text the theme leaves unset keeps the default text. */
    fun provide(theme: PaymentFormTheme): PaymentFormStyle {
        // If the theme lists a field twice, associateBy keeps the last one. Fields are read only
        // from the default list, so a theme with an empty list still gets a style for every field.
        val given = theme.paymentFormComponents.associateBy { it.paymentFormComponentField }
        val components = DefaultPaymentFormTheme.providePaymentFormComponents().associate { default ->
            val field = default.paymentFormComponentField
            // Texts fall back field by field below, but the flags come from the chosen component
            // alone. A theme CardHolderName that leaves isFieldOptional false makes that field
            // required, even though the default marks it optional.
            val component = given[field] ?: default
            val isButton = field in BUTTONS
            field to InputComponentStyle(
                titleTextId = component.titleTextId ?: default.titleTextId,
                subtitleTextId = component.subTitleTextId ?: default.subTitleTextId,
                infoTextId = component.infoTextId ?: default.infoTextId,
                isFieldOptional = component.isFieldOptional,
                isFieldHidden = component.isFieldHidden,
                colors = theme.paymentFormThemeColors,
                shape = if (isButton) theme.paymentFormShape.coinInputFieldShape else theme.paymentFormShape.paymentInputFieldShape,
                cornerRadius = if (isButton) {
                    theme.paymentFormCornerRadius.coinCurrencyCornerRadius
                } else {
                    theme.paymentFormCornerRadius.inputFieldCornerRadius
                },
            )
        }
        return PaymentFormStyle(theme.paymentFormThemeColors, theme.paymentFormShape.coinLogoShape, components)
    }
}
