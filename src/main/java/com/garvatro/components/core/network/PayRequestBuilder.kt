/*
 * Turns a PayRequestPayload into the request body for paying a payment session, and picks the
 * request type by payload variant.
 */
package com.garvatro.components.core.network

import com.garvatro.components.core.common.Constants
import com.garvatro.components.core.network.model.request.CardMetadata
import com.garvatro.components.core.network.model.request.PayPaymentSessionRequest
import com.garvatro.components.core.network.model.request.Processing
import com.garvatro.components.core.network.model.request.RememberMeSource
import com.garvatro.components.core.network.model.request.Risk
import com.garvatro.components.core.network.model.request.Source
import com.garvatro.components.interfaces.model.PayRequestPayload

import javax.inject.Inject

/**
 * The class holds no state, so one injected instance can build any number of requests.
 */
internal class PayRequestBuilder @Inject constructor() {
  /**
   * Each call returns a new request. Optional payload fields become null sub-objects rather than
   * empty ones: for example, a null deviceSessionId gives risk = null.
   */
  fun build(payload: PayRequestPayload): PayPaymentSessionRequest {
    // Card and GooglePay send Constants.SESSION_METADATA; RememberMe does not and instead carries
    // tokenReference, storeForFutureUse and cvvToken. Card adds Processing only when a preferred
    // scheme is present, and GooglePay sends just its token as Source and its publicKey as
    // metadata.
    return when (payload) {
      is PayRequestPayload.RememberMe ->
        PayPaymentSessionRequest.RememberMe(
          payload.bin?.let { CardMetadata(it) },
          source =
            RememberMeSource(
              payload.token,
              payload.tokenReference,
              payload.storeForFutureUse,
              cvvToken = payload.cvvToken,
            ),
          risk = payload.deviceSessionId?.let { Risk(it) },
        )

      is PayRequestPayload.Card ->
        PayPaymentSessionRequest.Card(
          CardMetadata(payload.cardTokenDetails.bin),
          Constants.SESSION_METADATA,
          payload.cardTokenDetails.preferredScheme?.let { Processing(it) },
          Source(
            payload.cardTokenDetails.token,
            payload.cardTokenDetails.billingAddress,
            payload.cardTokenDetails.phone,
          ),
          risk = payload.deviceSessionId?.let { Risk(it) },
        )

      is PayRequestPayload.GooglePay ->
        PayPaymentSessionRequest.GooglePay(
          PayPaymentSessionRequest.GooglePay.GooglePayMetadata(payload.publicKey),
          Constants.SESSION_METADATA,
          source = Source(payload.token),
          risk = payload.deviceSessionId?.let { Risk(it) },
        )
    }
  }
}
