/*
 * execute wraps the stream of non-null consumer tokens in three flows: WalletMappingFlow
 * innermost, then MappedTokenFlow, then WalletTokenFlow. Each wrapper receives this use case
 * itself, and decoder, repository, logger and dispatcher are public so they can read them.
 * Collection is left to the caller, here RememberMeNavHostViewModel.
 */
package com.garvatro.components.rememberme.usecase

import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.error.CheckoutErrorDetails
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.rememberme.MappedTokenFlow
import com.garvatro.components.rememberme.Wallet
import com.garvatro.components.rememberme.WalletMappingFlow
import com.garvatro.components.rememberme.WalletTokenFlow
import com.garvatro.components.rememberme.data.ConsumerRepository
import com.garvatro.components.rememberme.utils.JWTDecoder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Turns each consumer token the sign-in yields into the consumer's wallet: the token's consumer id
 * is decoded, then the wallet fetched with the token. A token that can't be decoded gives
 * consumerDecodeError.
 */
internal class MapJWTTokenToWalletUseCase(
    val decoder: JWTDecoder,
    val repository: ConsumerRepository,
    private val jwtTokenRepository: PrimitiveStateFlowRepository<String?>,
    logDetails: LogDetails,
    val logger: Logger,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * This is built once per instance from the session ids given at construction. Because it is
     * already a CheckoutError, RememberMeNavHostViewModel reports it unchanged and does not log
     * it.
     */
    val consumerDecodeError: CheckoutError = CheckoutError.Internal(
        "The remember-me consumer token could not be decoded.",
        CheckoutErrorCode.INTERNAL_ERROR,
        CheckoutErrorDetails.Internal(logDetails.mobileSessionId, logDetails.paymentSessionId),
    )

    /**
     * The cast is unchecked, so the element type is not verified here. A mismatch would only
     * surface where a collector reads a value as Result<Wallet>.
     */
    @Suppress("UNCHECKED_CAST")
    fun execute(): Flow<Result<Wallet>> =
        WalletTokenFlow(MappedTokenFlow(WalletMappingFlow(jwtTokenRepository.flow.filterNotNull(), this), this), this)
            as Flow<Result<Wallet>>
}
