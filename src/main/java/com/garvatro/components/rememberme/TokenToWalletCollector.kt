package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.usecase.MapJWTTokenToWalletUseCase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * FlowCollector that transforms JWT tokens to wallets.
 * A missing token is emitted as a consumer decode failure.
 */
internal class TokenToWalletCollector(
    private val downstream: FlowCollector<Result<Wallet>>,
    private val useCase: MapJWTTokenToWalletUseCase
) : FlowCollector<Pair<String, String?>> {
    /**
     * The pair's first value is passed to the repository with the token, and only the second
     * value, the token, is checked for null.
     */
    override suspend fun emit(value: Pair<String, String?>) {
        val (_, token) = value
        if (token == null) {
            downstream.emit(Result.failure(useCase.consumerDecodeError))
        } else {
            // The wallet lookup runs on the use case's dispatcher. The result is emitted back in
            // the collector's own context.
            val result = withContext(useCase.dispatcher) {
                useCase.repository.getWallet(value.first, token)
            }
            downstream.emit(result)
        }
    }
}
