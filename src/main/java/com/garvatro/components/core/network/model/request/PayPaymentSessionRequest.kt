/*
 * Models the body of a payment submission as one variant per payment source. Each variant sets
 * type by default, and @Json gives its fields snake_case wire names. Fields typed nullable, such
 * as risk and processing, may be null.
 */
package com.garvatro.components.core.network.model.request

import com.squareup.moshi.Json

/**
 * Body of a payment submission; type tells the gateway which source it carries.
 */
internal sealed class PayPaymentSessionRequest {
    abstract val type: String

    data class Card(
        @Json(name = "card_metadata") val cardMetadata: CardMetadata,
        @Json(name = "session_metadata") val sessionMetadata: SessionMetaData,
        val processing: Processing?,
        val source: Source,
        val risk: Risk?,
        override val type: String = "card",
    ) : PayPaymentSessionRequest()

    /**
     * RememberMe sends no session metadata and uses its own source type, and its card metadata may
     * be null.
     */
    data class RememberMe(
        @Json(name = "card_metadata") val cardMetadata: CardMetadata?,
        val source: RememberMeSource,
        val risk: Risk?,
        override val type: String = "remember_me",
    ) : PayPaymentSessionRequest()

    data class GooglePay(
        @Json(name = "googlepay_metadata") val googlePayMetadata: GooglePayMetadata,
        @Json(name = "session_metadata") val sessionMetadata: SessionMetaData,
        val source: Source,
        val risk: Risk?,
        override val type: String = "googlepay",
    ) : PayPaymentSessionRequest() {
        data class GooglePayMetadata(@Json(name = "public_key") val publicKey: String)
    }
}

/**
 * The token of a remembered card. storeForFutureUse is non-null, so it is always set, while the
 * reference and the CVV token may be null.
 */
internal data class RememberMeSource(
    val token: String,
    @Json(name = "token_reference") val tokenReference: String?,
    @Json(name = "store_for_future_use") val storeForFutureUse: Boolean,
    @Json(name = "cvv_token") val cvvToken: String?,
)
