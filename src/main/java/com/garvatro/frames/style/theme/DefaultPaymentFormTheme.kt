/*
 * Builds the form's default element list, one PaymentFormComponent per PaymentFormComponentField
 * in the enum's declared order, each with its default title, subtitle and info texts and optional
 * flag. A caller overrides an element by passing it under its parameter name, and every other
 * argument keeps its default. PaymentFormTheme takes this list as its default, and
 * PaymentFormStyleProvider calls it with no arguments to get the texts that any unset theme text
 * falls back to.
 */
package com.garvatro.frames.style.theme

import com.garvatro.frames.R
import com.garvatro.frames.style.theme.PaymentFormComponentField as Field

/** The form's own texts and flags for each element; a theme passes the elements it changes. */
object DefaultPaymentFormTheme {

    /**
     * The list takes each argument as given, so the field inside a passed component, not the
     * parameter it was passed under, decides which element it sets. With no arguments every field
     * appears exactly once. The cardholder name on the payment screen, the add-billing button and
     * the second address line are optional, and nothing is hidden.
     */
    fun providePaymentFormComponents(
        cardNumber: PaymentFormComponent = PaymentFormComponent(Field.CardNumber, R.string.cko_card_number_title),
        expiryDate: PaymentFormComponent = PaymentFormComponent(
            Field.ExpiryDate, R.string.cko_expiry_date_component_title, R.string.cko_expiry_date_component_subtitle,
        ),
        cvv: PaymentFormComponent = PaymentFormComponent(
            Field.CVV, R.string.cko_cvv_component_title, R.string.cko_cvv_component_subtitle,
        ),
        cardHolderName: PaymentFormComponent = PaymentFormComponent(
            Field.CardHolderName, R.string.cko_card_holder_name_title, infoTextId = R.string.cko_input_field_optional_info,
            isFieldOptional = true,
        ),
        addBillingSummaryButton: PaymentFormComponent = PaymentFormComponent(
            Field.AddBillingSummaryButton, R.string.cko_add_billing_address, R.string.cko_billing_address_info,
            isFieldOptional = true,
        ),
        editBillingSummaryButton: PaymentFormComponent = PaymentFormComponent(
            Field.EditBillingSummaryButton, R.string.cko_edit_billing_address,
        ),
        payButton: PaymentFormComponent = PaymentFormComponent(Field.PaymentDetailsButton, R.string.cko_pay),
        billingFormCardHolderName: PaymentFormComponent = PaymentFormComponent(
            Field.BillingFormCardHolderName, R.string.cko_card_holder_name_title,
        ),
        addressLineOne: PaymentFormComponent = PaymentFormComponent(
            Field.AddressLineOne, R.string.cko_billing_form_input_field_address_line_one,
        ),
        addressLineTwo: PaymentFormComponent = PaymentFormComponent(
            Field.AddressLineTwo, R.string.cko_billing_form_input_field_address_line_two,
            infoTextId = R.string.cko_input_field_optional_info, isFieldOptional = true,
        ),
        country: PaymentFormComponent = PaymentFormComponent(Field.Country, R.string.cko_country_picker_screen_title),
        billingFormButton: PaymentFormComponent = PaymentFormComponent(
            Field.BillingFormButton, R.string.cko_billing_form_button_save,
        ),
    ): List<PaymentFormComponent> = listOf(
        cardNumber, expiryDate, cvv, cardHolderName, addBillingSummaryButton, editBillingSummaryButton, payButton,
        billingFormCardHolderName, addressLineOne, addressLineTwo, country, billingFormButton,
    )
}
