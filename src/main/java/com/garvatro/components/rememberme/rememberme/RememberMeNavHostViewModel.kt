/*
 * Wallet loading starts when the ViewModel is created and follows the use case's flow for as long
 * as viewModelScope lives, so every later token produces a fresh load. On success, the wallet is
 * stored before navigation, so the wallet screen finds it when it opens. On failure, a
 * CheckoutError is passed on unchanged. Any other throwable is wrapped as a PAYMENT_REQUEST_FAILED
 * request error and logged before being reported.
 */
package com.garvatro.components.rememberme.rememberme

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvatro.components.interfaces.data.PrimitiveSharedFlowRepository
import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.error.CheckoutErrorDetails
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.rememberme.Wallet
import com.garvatro.components.rememberme.model.RememberMeScreen
import com.garvatro.components.rememberme.usecase.MapJWTTokenToWalletUseCase
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Loads the wallet for each consumer token the sign-in yields and moves to it; when the wallet
 * can't be had, the error is reported and the shopper's other methods shown.
 */
internal class RememberMeNavHostViewModel(
    private val walletRepository: PrimitiveStateFlowRepository<Wallet?>,
    private val mapJWTTokenToSavedCardsUseCase: MapJWTTokenToWalletUseCase,
    private val outputRepository: PrimitiveSharedFlowRepository<RememberMeScreen>,
    private val onError: (CheckoutError) -> Unit,
    private val logDetails: LogDetails,
    private val logger: Logger,
) : ViewModel() {
    init {
        viewModelScope.launch {
            // collect suspends for the scope's life and handles results in order. Null tokens, as
            // after logout, are filtered inside the use case and never reach here.
            mapJWTTokenToSavedCardsUseCase.execute().collect { result ->
                result.onSuccess { wallet ->
                    walletRepository.update(wallet)
                    // Only the card count is logged, not card details.
                    logger.logInfo("Remember-me wallet loaded with ${wallet.paymentMethods.size} cards")
                    outputRepository.emit(RememberMeScreen.Wallet)
                }.onFailure { cause ->
                    val error = cause as? CheckoutError ?: CheckoutError.Request(
                        "The remember-me wallet could not be loaded.",
                        CheckoutErrorCode.PAYMENT_REQUEST_FAILED,
                        CheckoutErrorDetails.Request(
                            logDetails.mobileSessionId,
                            logDetails.paymentSessionId,
                            (cause as? HttpException)?.code(),
                            null,
                            null,
                            null,
                        ),
                    ).also { logger.logError(it, cause.stackTraceToString()) }
                    // An already-typed error such as consumerDecodeError is not logged here. A
                    // wrapped error carries the HTTP status when the cause is an HttpException: a
                    // 401 response gives 401, and any other cause gives null.
                    onError(error)
                    // Alternative follows the report, so the shopper can still pay another way.
                    outputRepository.emit(RememberMeScreen.Alternative)
                }
            }
        }
    }
}
