/*
 * Builds the fixed theme for the card form: a colour set, per-field component settings, shapes and
 * corner radii. providePaymentFormTheme combines them into one PaymentFormTheme and passes each
 * component by name to DefaultPaymentFormTheme.providePaymentFormComponents. All values are
 * created once when the companion object loads, so every call shares the same component instances.
 */
package com.obderen.gameflip.activity.buy

import com.garvatro.frames.model.CornerRadius
import com.garvatro.frames.model.Shape
import com.garvatro.frames.style.theme.DefaultPaymentFormTheme
import com.garvatro.frames.style.theme.PaymentFormComponent
import com.garvatro.frames.style.theme.PaymentFormComponentBuilder
import com.garvatro.frames.style.theme.PaymentFormComponentField
import com.garvatro.frames.style.theme.PaymentFormCornerRadius
import com.garvatro.frames.style.theme.PaymentFormShape
import com.garvatro.frames.style.theme.PaymentFormTheme
import com.garvatro.frames.style.theme.PaymentFormThemeColors
import com.obderen.gameflip.R

import kotlin.jvm.JvmStatic

class AddCheckoutComCreditCardStyle {
    companion object Style {

        /**
         * Used for both the input field corners and the coin currency corners.
         */
        private const val INPUT_FIELD_CORNER_RADIUS = 2

        /**
         * Seven ARGB colours passed positionally, so their order must follow the
         * PaymentFormThemeColors constructor.
         */
        private val paymentFormThemeColors = PaymentFormThemeColors(
            0xFFCCCCCC,
            0xFFFFFFFF,
            0xFFFF0000,
            0xFF111111,
            0xFF24302D,
            0xFF249AF4,
            0xFF333333,
        )

        /**
         * Card number field with a required-number subtitle.
         */
        private val cardNumber = PaymentFormComponentBuilder()
            .setPaymentFormField(PaymentFormComponentField.CardNumber)
            .setTitleTextId(R.string.cko_card_number_title)
            .setSubTitleTextId(R.string.credit_card_number_required)
            .build()

        /**
         * Shown and required, with R.string.required_option as its info text.
         */
        private val cardHolderName = PaymentFormComponentBuilder()
            .setPaymentFormField(PaymentFormComponentField.CardHolderName)
            .setIsFieldOptional(false)
            .setIsFieldHidden(false)
            .setTitleTextId(R.string.cko_card_holder_name_title)
            .setInfoTextId(R.string.required_option)
            .build()

        /**
         * Same title and info text as cardHolderName, but hidden on the billing form.
         */
        private val billingFormCardHolderName = PaymentFormComponentBuilder()
            .setPaymentFormField(PaymentFormComponentField.BillingFormCardHolderName)
            .setIsFieldOptional(false)
            .setIsFieldHidden(true)
            .setTitleTextId(R.string.cko_card_holder_name_title)
            .setInfoTextId(R.string.required_option)
            .build()

        /**
         * Optional and visible, with an address hint as its subtitle.
         */
        private val addressLineOne = PaymentFormComponentBuilder()
            .setPaymentFormField(PaymentFormComponentField.AddressLineOne)
            .setTitleTextId(R.string.cko_billing_form_input_field_address_line_one)
            .setSubTitleTextId(R.string.address_hint)
            .setInfoTextId(R.string.cko_input_field_optional_info)
            .setIsFieldOptional(true)
            .setIsFieldHidden(false)
            .build()

        /**
         * Hidden; only the field type is set.
         */
        private val addressLineTwo = PaymentFormComponentBuilder()
            .setPaymentFormField(PaymentFormComponentField.AddressLineTwo)
            .setIsFieldHidden(true)
            .build()

        /**
         * Visible but optional.
         */
        private val country = PaymentFormComponentBuilder()
            .setPaymentFormField(PaymentFormComponentField.Country)
            .setIsFieldHidden(false)
            .setInfoTextId(R.string.cko_input_field_optional_info)
            .setIsFieldOptional(true)
            .build()

        /**
         * Required, and titled with add_billing_address.
         */
        private val addBillingSummaryButton = PaymentFormComponentBuilder()
            .setPaymentFormField(PaymentFormComponentField.AddBillingSummaryButton)
            .setIsFieldOptional(false)
            .setTitleTextId(R.string.add_billing_address)
            .build()

        private val editBillingSummaryButton = PaymentFormComponentBuilder()
            .setPaymentFormField(PaymentFormComponentField.EditBillingSummaryButton)
            .setTitleTextId(R.string.edit_billing_address)
            .build()

        /**
         * The payment details button uses R.string.save as its title.
         */
        private val payButton = PaymentFormComponentBuilder()
            .setPaymentFormField(PaymentFormComponentField.PaymentDetailsButton)
            .setTitleTextId(R.string.save)
            .build()

        @JvmStatic
        fun providePaymentFormTheme() = PaymentFormTheme(
            paymentFormThemeColors = paymentFormThemeColors,
            paymentFormComponents = DefaultPaymentFormTheme.providePaymentFormComponents(
                cardNumber = cardNumber,
                cardHolderName = cardHolderName,
                billingFormCardHolderName = billingFormCardHolderName,
                addBillingSummaryButton = addBillingSummaryButton,
                editBillingSummaryButton = editBillingSummaryButton,
                payButton = payButton,
                addressLineOne = addressLineOne,
                addressLineTwo = addressLineTwo,
                country = country,
            ),
            paymentFormShape = PaymentFormShape(
                paymentInputFieldShape = Shape.RoundCorner,
                coinInputFieldShape = Shape.Rectangle,
                coinLogoShape = Shape.Circle,
            ),
            paymentFormCornerRadius = PaymentFormCornerRadius(
                inputFieldCornerRadius = CornerRadius(
                    INPUT_FIELD_CORNER_RADIUS,
                ),
                coinCurrencyCornerRadius = CornerRadius(
                    INPUT_FIELD_CORNER_RADIUS,
                )
            ),
        )
    }
}
