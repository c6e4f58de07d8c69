/*
 * Top-level request combining API version, allowed card methods, transaction info and merchant
 * info into one nested Moshi-serialized object.
 */
package com.garvatro.components.wallet.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class PaymentDataRequest(
    val apiVersion: Int,
    val apiVersionMinor: Int,
    val allowedPaymentMethods: List<CardPaymentMethod>,
    val transactionInfo: TransactionInfo,
    val merchantInfo: MerchantInfo
)
