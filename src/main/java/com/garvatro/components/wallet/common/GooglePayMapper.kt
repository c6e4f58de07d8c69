/*
 * Turns the session's payment method into the two JSON requests the wallet takes, and reads the
 * card token back. Both requests share the card method: auth methods, networks, and gateway
 * tokenisation under the public key. Only the payment data request adds the total and the merchant
 * name, which is why it can come back null.
 */
package com.garvatro.components.wallet.common

import com.garvatro.components.core.model.PaymentDataJson
import com.garvatro.components.interfaces.model.paymentsession.PaymentMethod
import com.garvatro.components.wallet.data.dto.BillingAddressParameters
import com.garvatro.components.wallet.data.dto.CardParameters
import com.garvatro.components.wallet.data.dto.CardPaymentMethod
import com.garvatro.components.wallet.data.dto.Format
import com.garvatro.components.wallet.data.dto.GatewayInformation
import com.garvatro.components.wallet.data.dto.MerchantInfo
import com.garvatro.components.wallet.data.dto.PaymentDataRequest
import com.garvatro.components.wallet.data.dto.PaymentMethodCardParameters
import com.garvatro.components.wallet.data.dto.PaymentMethodTokenizationSpecification
import com.garvatro.components.wallet.data.dto.TokenizationSpecification
import com.garvatro.components.wallet.data.dto.TransactionInfo
import com.squareup.moshi.Moshi
import com.garvatro.components.wallet.data.dto.PaymentMethod as WalletPaymentMethod

/**
 * Writes the wallet's requests for the session's wallet method (card networks from its schemes,
 * the total from its transaction info, the card tokenised for the gateway under the merchant's
 * public key) and reads the card token out of the payment data the wallet answers with.
 */
class GooglePayMapper(private val moshi: Moshi) {

    internal fun isReadyToPayRequest(method: PaymentMethod, publicKey: String): String {
        val paymentMethod = WalletPaymentMethod(
            CARD,
            PaymentMethodCardParameters(AUTH_METHODS, networks(method)),
            PaymentMethodTokenizationSpecification(PAYMENT_GATEWAY, GatewayInformation(GATEWAY, publicKey)),
        )
        // Only the method object goes through Moshi; the outer object with the API version is
        // written as a string around it.
        val json = moshi.adapter(WalletPaymentMethod::class.java).toJson(paymentMethod)
        // With the constants below this gives
        // {"apiVersion":2,"apiVersionMinor":0,"allowedPaymentMethods":[...]} holding the one card
        // method.
        return """{"apiVersion":$API_VERSION,"apiVersionMinor":$API_VERSION_MINOR,"allowedPaymentMethods":[$json]}"""
    }

    /**
     * Null when the session gives no total for the method: the wallet can't be asked without one.
     */
    internal fun paymentDataRequest(method: PaymentMethod, merchantName: String, publicKey: String): String? {
        val total = method.transactionInfo ?: return null
        // The billing address isn't asked for (false), yet its parameters are still sent, with the
        // MIN format.
        val request = PaymentDataRequest(
            apiVersion = API_VERSION,
            apiVersionMinor = API_VERSION_MINOR,
            allowedPaymentMethods = listOf(
                CardPaymentMethod(
                    CARD,
                    TokenizationSpecification(PAYMENT_GATEWAY, GatewayInformation(GATEWAY, publicKey)),
                    CardParameters(AUTH_METHODS, networks(method), false, BillingAddressParameters(Format.MIN)),
                ),
            ),
            transactionInfo = TransactionInfo(total.totalPriceStatus, total.totalPrice, total.countryCode, total.currencyCode),
            merchantInfo = MerchantInfo(merchantName),
        )
        return moshi.adapter(PaymentDataRequest::class.java).toJson(request)
    }

    /**
     * The card token of the wallet's payment data, or null when the data holds none.
     */
    internal fun token(paymentData: String): String? =
        runCatching { moshi.adapter(PaymentDataJson::class.java).fromJson(paymentData) }.getOrNull()
            ?.paymentMethodData?.tokenizationData?.token?.takeIf { it.isNotBlank() }

    /**
     * Schemes are lowercased and looked up in NETWORKS; unknown ones are dropped and repeats
     * removed, so ["Visa", "amex", "American_Express", "Maestro"] becomes ["VISA", "AMEX"]. A null
     * or empty list, or one where nothing matched, falls back to every network: VISA, MASTERCARD,
     * AMEX, DISCOVER, JCB.
     */
    private fun networks(method: PaymentMethod): List<String> =
        method.schemes?.mapNotNull { NETWORKS[it.lowercase()] }?.distinct()?.takeIf { it.isNotEmpty() }
            ?: NETWORKS.values.distinct()

    private companion object {
        // Version 2.0 of the wallet's request format, shared by both requests.
        const val API_VERSION = 2
        const val API_VERSION_MINOR = 0
        const val CARD = "CARD"
        const val PAYMENT_GATEWAY = "PAYMENT_GATEWAY"
        const val GATEWAY = "garvatro"
        // Cards are accepted both as plain card numbers and with a 3-D Secure cryptogram.
        val AUTH_METHODS = listOf("PAN_ONLY", "CRYPTOGRAM_3DS")
        // Keys are lowercase because networks() lowercases each scheme before the lookup. Two
        // spellings lead to AMEX, which is why the values need distinct().
        val NETWORKS = mapOf(
            "visa" to "VISA",
            "mastercard" to "MASTERCARD",
            "american_express" to "AMEX",
            "amex" to "AMEX",
            "discover" to "DISCOVER",
            "jcb" to "JCB",
        )
    }
}
