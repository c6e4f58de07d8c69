/*
 * Builds the token repository from both gateway clients, the plain one and "secondary", plus
 * logging, the result, error and tokenisation callbacks, the response mapper and the payment state
 * manager. resourceProvider is not injected but passed to the module's constructor. Whoever
 * creates the module therefore fixes it once, for every repository the module provides.
 */
package com.garvatro.components.card.di.module

import com.garvatro.components.card.mapper.TokenDetailsResponseToTokenDetails
import com.garvatro.components.card.operations.network.NetworkApiClientImpl
import com.garvatro.components.card.operations.tokenisation.repository.TokenRepository
import com.garvatro.components.card.operations.tokenisation.repository.TokenRepositoryImpl
import com.garvatro.components.card.ui.manager.PaymentStateManager
import com.garvatro.components.interfaces.error.CheckoutError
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
import dagger.Module
import dagger.Provides
import javax.inject.Named

/**
 * Tokenisation wiring; the shopper-facing messages of a failed request come from resourceProvider.
 */
@Module
class TokenNetworkModule(private val resourceProvider: ResourceProvider) {
    @Provides
    @Suppress("LongParameterList")
    fun provideTokenRepository(
        logDetails: LogDetails,
        networkApiClient: NetworkApiClientImpl,
        @Named("secondary") secondaryNetworkApiClient: NetworkApiClientImpl,
        logger: Logger,
        resultCallback: (ComponentResult<CardTokenDetails, out CheckoutError>, Boolean) -> Unit,
        errorCallback: (CheckoutError) -> Unit,
        tokenizationCallback: suspend (TokenizationResult) -> CallbackResult,
        tokenDetailsMapper: Mapper<TokenDetailsResponse, TokenDetails>,
        paymentStateManager: PaymentStateManager,
    ): TokenRepository = TokenRepositoryImpl(
        logDetails,
        networkApiClient,
        secondaryNetworkApiClient,
        logger,
        resultCallback,
        errorCallback,
        tokenizationCallback,
        tokenDetailsMapper,
        paymentStateManager,
        resourceProvider,
    )

    /**
     * The mapper keeps no state; a new one is built on each request.
     */
    @Provides
    fun provideTokenDetailsResponseToTokenDetails(): Mapper<TokenDetailsResponse, TokenDetails> = TokenDetailsResponseToTokenDetails()
}
