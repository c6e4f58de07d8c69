package com.garvatro.tokenization.model

/** The card details that are exchanged for a [TokenDetails]. */
data class CardTokenRequest(
    val number: String,
    val expiryMonth: Int,
    val expiryYear: Int,
    val cvv: String,
    val name: String?,
    val billingAddress: BillingAddress?,
)

/** Billing address of a card; [country] is an ISO 3166 alpha-2 code. Blank parts are left out of requests. */
data class BillingAddress(
    val addressLineOne: String = "",
    val addressLineTwo: String = "",
    val country: String = "",
)
