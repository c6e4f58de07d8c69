/*
 * Sits between a flow of token and decode-result pairs and a downstream collector, logging decode
 * problems through the use case's logger and passing each token on with its decoded string, or
 * null on failure.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.usecase.MapJWTTokenToWalletUseCase
import kotlinx.coroutines.flow.FlowCollector

internal class DecodedTokenCollector(
    private val downstream: FlowCollector<Pair<String, String?>>,
    private val useCase: MapJWTTokenToWalletUseCase,
) : FlowCollector<Pair<String, Result<String>>> {

    override suspend fun emit(value: Pair<String, Result<String>>) {
        val (websafeBase64EncodedToken, res) = value
        when {
            res.isSuccess -> {
                // A successful decode that produced no token is still reported as a decode error
                if (res.getOrNull().isNullOrEmpty()) {
                    useCase.logger.logError(useCase.consumerDecodeError)
                }
            }
        }
        // A failed result logs the same decode error with the exception's stack trace, and the
        // pair is still emitted afterwards.
        res.exceptionOrNull()?.let { error ->
            useCase.logger.logError(useCase.consumerDecodeError, error.stackTraceToString())
        }
        downstream.emit(websafeBase64EncodedToken to res.getOrNull())
    }
}
