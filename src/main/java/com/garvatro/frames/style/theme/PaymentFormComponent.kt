/*
 * Names each element a theme can change and carries that element's texts and its optional and
 * hidden flags. A fluent builder gives the same result through setters. PaymentFormStyleProvider
 * matches these components to the defaults by their field.
 */
package com.garvatro.frames.style.theme

import androidx.annotation.StringRes

/** The elements of the card form whose texts and visibility a theme can set. */
enum class PaymentFormComponentField {
    CardNumber,
    ExpiryDate,
    CVV,
    CardHolderName,
    AddBillingSummaryButton,
    EditBillingSummaryButton,
    PaymentDetailsButton,
    BillingFormCardHolderName,
    AddressLineOne,
    AddressLineTwo,
    Country,
    BillingFormButton,
}

/** Texts and flags of one form element; a null text id keeps the form's own text. */
data class PaymentFormComponent(
    val paymentFormComponentField: PaymentFormComponentField,
    @StringRes val titleTextId: Int? = null,
    @StringRes val subTitleTextId: Int? = null,
    @StringRes val infoTextId: Int? = null,
    val isFieldOptional: Boolean = false,
    val isFieldHidden: Boolean = false,
)

/**
 * Starts as a CardNumber component with no texts and both flags false, so build() without
 * setPaymentFormField gives a CardNumber component. Each setter returns the builder for chaining,
 * and a later call replaces the earlier value.
 */
class PaymentFormComponentBuilder {
    private var field = PaymentFormComponentField.CardNumber
    private var titleTextId: Int? = null
    private var subTitleTextId: Int? = null
    private var infoTextId: Int? = null
    private var isFieldOptional = false
    private var isFieldHidden = false

    fun setPaymentFormField(field: PaymentFormComponentField) = apply { this.field = field }

    fun setTitleTextId(@StringRes id: Int) = apply { titleTextId = id }

    fun setSubTitleTextId(@StringRes id: Int) = apply { subTitleTextId = id }

    fun setInfoTextId(@StringRes id: Int) = apply { infoTextId = id }

    fun setIsFieldOptional(optional: Boolean) = apply { isFieldOptional = optional }

    fun setIsFieldHidden(hidden: Boolean) = apply { isFieldHidden = hidden }

    fun build() = PaymentFormComponent(field, titleTextId, subTitleTextId, infoTextId, isFieldOptional, isFieldHidden)
}
