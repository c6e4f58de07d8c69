/*
 * Sends a card token request and handles the answer that TokenResponseLambda passes back.
 * onTokenReceived asks tokenizationCallback and, when it accepts, forwards the details through
 * resultCallback. onTokenError and a merchant rejection both end in fail, which sets the message
 * above the pay button, reports a CheckoutError and calls the request's onError. tokenOnly is
 * state shared between sending and answering. The remember-me token is turned into a header and a
 * flag for each request.
 */
package com.garvatro.components.card.operations.tokenisation.repository

import com.garvatro.components.card.R
import com.garvatro.components.card.SendCardTokenRequestLambda
import com.garvatro.components.card.operations.network.NetworkApiClient
import com.garvatro.components.card.operations.network.model.NetworkApiResponse
import com.garvatro.components.card.operations.tokenisation.network.model.CardTokenRequest
import com.garvatro.components.card.ui.manager.PaymentStateManager
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.error.CheckoutErrorDetails
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.model.CallbackResult
import com.garvatro.components.interfaces.model.CardTokenDetails
import com.garvatro.components.interfaces.model.ComponentResult
import com.garvatro.components.interfaces.model.TokenDetails
import com.garvatro.components.interfaces.model.TokenDetailsResponse
import com.garvatro.components.interfaces.model.TokenizationResult
import com.garvatro.components.interfaces.ui.ResourceProvider
import kotlinx.coroutines.coroutineScope
import okhttp3.Headers
import com.garvatro.components.core.R as CoreR
import com.garvatro.components.ui.R as UiR

/**
 * Tokenises the card through the gateway; a request the primary client could not get answered is
 * sent once more through the secondary one. A token goes to the merchant's onTokenized first:
 * when it accepts, the payment path gets the token (resultCallback) unless only a token was asked
 * for; a refusal or an error reaches errorCallback and is shown above the pay button.
 */
class TokenRepositoryImpl(
    private val logDetails: LogDetails,
    val networkApiClient: NetworkApiClient,
    val secondaryNetworkApiClient: NetworkApiClient,
    private val logger: Logger,
    private val resultCallback: (ComponentResult<CardTokenDetails, out CheckoutError>, Boolean) -> Unit,
    private val errorCallback: (CheckoutError) -> Unit,
    private val tokenizationCallback: suspend (TokenizationResult) -> CallbackResult,
    private val tokenDetailsMapper: Mapper<TokenDetailsResponse, TokenDetails>,
    private val paymentStateManager: PaymentStateManager,
    private val resourceProvider: ResourceProvider,
) : TokenRepository {

    /**
     * Whether the request being answered only asked for a token.
     */
    private var tokenOnly = false

    /**
     * Both entry points go through send and differ only in the tokenOnly flag it stores.
     */
    override suspend fun sendCardTokenRequest(request: CardTokenRequest) = send(request, tokenOnly = false)

    override suspend fun sendCardTokenOnly(request: CardTokenRequest) = send(request, tokenOnly = true)

    /**
     * tokenOnly is written before the request goes out, because onTokenReceived reads it when the
     * answer arrives. The old pay-button message is cleared first, so a new attempt starts without
     * one. coroutineScope returns only after every coroutine launched into it has completed.
     */
    private suspend fun send(request: CardTokenRequest, tokenOnly: Boolean) = coroutineScope {
        this@TokenRepositoryImpl.tokenOnly = tokenOnly
        paymentStateManager.uiPaymentErrorMessage.value = ""
        SendCardTokenRequestLambda(networkApiClient, request, headers(request), this@TokenRepositoryImpl, rememberMe(request))(this)
    }

    /**
     * Adds the Remember-Me-Token header only when rememberMeToken yields a value; otherwise the
     * headers are empty. TokenResponseLambda also calls this to rebuild the headers for the
     * secondary client.
     */
    fun headers(request: CardTokenRequest): Headers =
        rememberMeToken(request)?.let { Headers.headersOf(REMEMBER_ME_HEADER, it) } ?: Headers.headersOf()

    /**
     * A blank token and the SAVE_CARD_UNCHECKED marker both give null, so only a real token makes
     * a header and sets the rememberMe flag.
     */
    private fun rememberMeToken(request: CardTokenRequest) =
        request.rememberMeToken?.takeIf { it.isNotBlank() && it != PaymentStateManager.SAVE_CARD_UNCHECKED }

    private fun rememberMe(request: CardTokenRequest) = rememberMeToken(request) != null

    /**
     * Maps the response, then suspends on the merchant's tokenizationCallback, and only Accepted
     * continues to the payment path. When the details carry no BIN, the first six typed digits
     * stand in, so a number starting 412345 gives 412345.
     */
    internal suspend fun onTokenReceived(response: TokenDetailsResponse, request: CardTokenRequest, rememberMe: Boolean) {
        val details = tokenDetailsMapper.map(response)
        when (val answer = tokenizationCallback(TokenizationResult(details.type, details))) {
            is CallbackResult.Accepted -> {
                logger.logInfo("Card tokenised")
                // A token-only request skips resultCallback, but onActionSuccess still runs for
                // both kinds.
                if (!tokenOnly) {
                    resultCallback(
                        ComponentResult.Success(
                            CardTokenDetails(
                                token = details.token,
                                bin = details.bin ?: request.tokenRequest.number.take(BIN_LENGTH),
                                preferredScheme = request.tokenRequest.preferredScheme,
                                billingAddress = request.tokenRequest.billingAddress,
                                phone = request.tokenRequest.phone,
                            ),
                        ),
                        rememberMe,
                    )
                }
                request.onActionSuccess()
            }
            is CallbackResult.Rejected -> fail(answer.errorMessage, null, request)
        }
    }

    /**
     * Logs the status, or "unreachable", with the error codes, then reports the failure with a
     * message chosen from those codes.
     */
    internal fun onTokenError(error: NetworkApiResponse.Error, request: CardTokenRequest) {
        logger.logWarning("Card token request failed: HTTP ${error.httpStatus ?: "unreachable"} ${error.errorCodes}")
        fail(shopperMessage(error), error, request)
    }

    /**
     * Order of steps: the message goes above the pay button, then errorCallback receives the
     * session ids and whatever the gateway returned, then the request's onError runs. A merchant
     * rejection passes no Error, so every gateway detail is null.
     */
    private fun fail(message: String, error: NetworkApiResponse.Error?, request: CardTokenRequest) {
        paymentStateManager.uiPaymentErrorMessage.value = message
        errorCallback(
            CheckoutError.Request(
                message,
                CheckoutErrorCode.TOKENIZATION_FAILED,
                CheckoutErrorDetails.Request(
                    logDetails.mobileSessionId,
                    logDetails.paymentSessionId,
                    error?.httpStatus,
                    error?.requestId,
                    error?.errorType,
                    error?.errorCodes,
                ),
            ),
        )
        request.onError()
    }

    /**
     * The field the gateway refused, else a general try-again message.
     */
    private fun shopperMessage(error: NetworkApiResponse.Error): String = resourceProvider.getString(
        when {
            // Checked in this order, so codes naming both the number and the cvv give the card
            // number message. Prefix matching lets codes that continue past these stems still
            // match.
            error.errorCodes.any { it.startsWith("card_number") } -> R.string.cko_card_number_invalid
            error.errorCodes.any { it.startsWith("card_expir") } -> R.string.cko_card_expiry_date_invalid
            error.errorCodes.any { it.startsWith("cvv") } -> UiR.string.cko_card_security_code_invalid
            else -> CoreR.string.cko_payment_declined_try_again
        },
    )

    /**
     * BIN_LENGTH is only the fallback length for the BIN in onTokenReceived.
     */
    private companion object {
        const val BIN_LENGTH = 6
        const val REMEMBER_ME_HEADER = "Remember-Me-Token"
    }
}
