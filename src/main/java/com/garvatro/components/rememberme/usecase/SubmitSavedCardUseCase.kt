/*
 * Reads a snapshot of four repositories rather than collecting them, then makes two token calls in
 * order. Each call returns a Result that is unwrapped at once. Any failure goes through fail,
 * which logs, reports a TOKENIZATION_FAILED error and then runs onFailure. pay runs at most once,
 * and only after both tokens are in hand.
 */
package com.garvatro.components.rememberme.usecase

import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository
import com.garvatro.components.interfaces.data.PrimitiveStateRepository
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.error.CheckoutErrorDetails
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.model.PayRequestPayload
import com.garvatro.components.rememberme.Wallet
import com.garvatro.components.rememberme.data.ConsumerRepository
import com.garvatro.components.rememberme.data.TokeniseRepository
import com.garvatro.components.rememberme.model.WalletScreenViewState
import retrofit2.HttpException

/**
 * Pays with the chosen saved card: its security code is tokenised, a merchant token is created
 * for the card with the consumer token, and the payment goes out with both. When no token can be
 * had the error is reported and onFailure runs; the payment's own outcome is the Flow's to report.
 */
internal class SubmitSavedCardUseCase(
    private val walletScreenViewStateRepository: PrimitiveStateFlowRepository<WalletScreenViewState?>,
    private val walletRepository: PrimitiveStateFlowRepository<Wallet?>,
    private val jwtTokenRepository: PrimitiveStateFlowRepository<String?>,
    private val cvvRepository: PrimitiveStateRepository<String?>,
    private val consumerRepository: ConsumerRepository,
    private val tokeniseRepository: TokeniseRepository,
    private val publicKey: String,
    private val pay: suspend (PayRequestPayload.RememberMe) -> Unit,
    private val onError: (CheckoutError) -> Unit,
    private val logDetails: LogDetails,
    private val logger: Logger,
) {
    /**
     * onFailure runs on every early exit: missing data, a failed CVV token or a failed merchant
     * token.
     */
    suspend fun execute(onFailure: () -> Unit) {
        val state = walletScreenViewStateRepository.flow.value
        val wallet = walletRepository.flow.value
        val jwt = jwtTokenRepository.flow.value
        // A selectedMethodId of "", or an id no longer in the wallet, finds no card here.
        val card = wallet?.paymentMethods?.firstOrNull { it.id == state?.selectedMethodId }
        // Missing data only runs onFailure. Nothing is logged or reported through onError.
        if (state == null || wallet == null || jwt == null || card == null) {
            onFailure()
            return
        }
        // A null CVV skips tokenisation and leaves cvvToken null, while an empty string is still
        // sent. The return inside getOrElse exits execute itself, and .second is the response part
        // of the result pair.
        val cvvToken = cvvRepository.state?.let { cvv ->
            tokeniseRepository.createCvvToken(cvv, publicKey).getOrElse { return fail(it, onFailure) }.second.token
        }
        // The merchant token is requested only after the CVV step succeeds, using the consumer
        // token, public key, wallet id and card id.
        val merchantToken = consumerRepository.createMerchantToken(jwt, publicKey, wallet.id, card.id)
            .getOrElse { return fail(it, onFailure) }.second
        // bin falls back to the saved card's own BIN when the token response has none, and the
        // saved card's id goes out as tokenReference.
        pay(
            PayRequestPayload.RememberMe(
                bin = merchantToken.bin ?: card.bin,
                token = merchantToken.token,
                tokenReference = card.id,
                storeForFutureUse = state.defaultPaymentChecked,
                cvvToken = cvvToken,
                deviceSessionId = null,
            ),
        )
    }

    /**
     * A cause without a message yields text ending in ": null". The status code is set only for an
     * HttpException.
     */
    private fun fail(cause: Throwable, onFailure: () -> Unit) {
        val error = CheckoutError.Request(
            "The saved card could not be used: ${cause.message}",
            CheckoutErrorCode.TOKENIZATION_FAILED,
            CheckoutErrorDetails.Request(
                logDetails.mobileSessionId,
                logDetails.paymentSessionId,
                (cause as? HttpException)?.code(),
                null,
                null,
                null,
            ),
        )
        // Logging and reporting happen before onFailure, so the error is already out when the
        // caller reacts.
        logger.logError(error, cause.stackTraceToString())
        onError(error)
        onFailure()
    }
}
