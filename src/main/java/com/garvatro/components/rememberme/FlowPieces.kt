/*
 * Shared helpers for the remember-me flow. One collector pairs each token with its decoded
 * consumer id. A Retrofit wrapper turns a response into a Result. A navigation loop forwards
 * screen events to the nav controller, and a loader fetches BIN metadata for a saved card.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.interfaces.data.PrimitiveSharedFlowRepository
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.rememberme.model.GetWalletResponse
import com.garvatro.components.rememberme.model.RememberMeScreen
import com.garvatro.components.rememberme.model.WalletListItem
import com.garvatro.components.rememberme.usecase.MapJWTTokenToWalletUseCase
import com.garvatro.components.rememberme.utils.NavControllerWrapper
import com.garvatro.components.rememberme.wallet.WalletScreenViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Headers
import retrofit2.HttpException
import retrofit2.Response

/**
 * The consumer's wallet, as the remember-me screens hold it.
 */
typealias Wallet = GetWalletResponse

/**
 * Pairs each consumer token with the consumer id decoded from it.
 */
internal class WalletMappingCollector(
    private val downstream: FlowCollector<Pair<String, Result<String>>>,
    private val useCase: MapJWTTokenToWalletUseCase,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // The decode result is passed on as a Result, so a token that cannot be decoded is still
        // emitted, paired with a failure.
        downstream.emit(value to useCase.decoder.decode(value))
    }
}

/**
 * A successful response's headers and body; an error status, a missing body or a failed call is
 * a failure. Cancellation is not caught.
 */
internal suspend fun <T> suspendRunCatching(block: suspend () -> Response<T>): Result<Pair<Headers, T>> = try {
    val response = block()
    val body = response.body()
    // A 2xx status with a null body, for example a 204, still becomes a failure wrapping
    // HttpException.
    if (response.isSuccessful && body != null) Result.success(response.headers() to body) else Result.failure(HttpException(response))
} catch (e: CancellationException) {
    // Rethrown so that coroutine cancellation keeps propagating instead of turning into a failed
    // Result.
    throw e
} catch (e: Exception) {
    // Network and conversion errors thrown by the block come back as failures instead of
    // exceptions.
    Result.failure(e)
}

/**
 * Moves the remember-me host to each screen the screen events ask for.
 */
internal suspend fun observeNavigation(
    screenEventNavigationRepository: PrimitiveSharedFlowRepository<RememberMeScreen>,
    navController: NavControllerWrapper<RememberMeScreen>,
) {
    // collect suspends for as long as the flow emits, and each emitted screen is navigated to in
    // order.
    screenEventNavigationRepository.flow.collect { navController.navigate(it) }
}

/**
 * The BIN metadata of a saved card; null for a card without a BIN.
 */
internal suspend fun loadCardMetadata(viewModel: WalletScreenViewModel, item: WalletListItem): Result<CardMetadata>? =
    item.bin?.let { viewModel.onSendCardMetaDataRequest(it) }
