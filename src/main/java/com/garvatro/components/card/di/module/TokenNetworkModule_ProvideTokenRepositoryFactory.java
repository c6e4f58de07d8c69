/*
 * Assembles a TokenRepository from nine dependencies held as Dagger Providers. Each get resolves
 * every provider, then passes the results in a fixed order to the module's provideTokenRepository.
 * The null-checked result is returned. The inputs include logging, two network clients, three
 * caller-supplied callbacks, the response mapper and a PaymentStateManager, so the repository is
 * wired to both network access and result reporting in one place.
 */
package com.garvatro.components.card.di.module;

import com.garvatro.components.card.operations.network.NetworkApiClientImpl;
import com.garvatro.components.card.operations.tokenisation.repository.TokenRepository;
import com.garvatro.components.card.ui.manager.PaymentStateManager;
import com.garvatro.components.interfaces.error.CheckoutError;
import com.garvatro.components.interfaces.insight.LogDetails;
import com.garvatro.components.interfaces.insight.Logger;
import com.garvatro.components.interfaces.mapper.Mapper;
import com.garvatro.components.interfaces.model.CallbackResult;
import com.garvatro.components.interfaces.model.CardTokenDetails;
import com.garvatro.components.interfaces.model.ComponentResult;
import com.garvatro.components.interfaces.model.TokenDetails;
import com.garvatro.components.interfaces.model.TokenDetailsResponse;
import com.garvatro.components.interfaces.model.TokenizationResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TokenNetworkModule_ProvideTokenRepositoryFactory implements Factory<TokenRepository> {
  private final TokenNetworkModule module;

  private final Provider<LogDetails> logDetailsProvider;

  private final Provider<NetworkApiClientImpl> networkApiClientProvider;

  /**
   * Has the same type as networkApiClientProvider, so the two are told apart only by position.
   * Swapping them in the constructor or create compiles without error but passes the clients to
   * the module in the wrong roles.
   */
  private final Provider<NetworkApiClientImpl> secondaryNetworkApiClientProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Receives a ComponentResult carrying card token details or a CheckoutError, plus a Boolean, and
   * returns Unit. The wildcards let any compatible Kotlin lambda be bound.
   */
  private final Provider<Function2<? super ComponentResult<CardTokenDetails, ? extends CheckoutError>, ? super Boolean, Unit>> resultCallbackProvider;

  private final Provider<Function1<? super CheckoutError, Unit>> errorCallbackProvider;

  /**
   * Seen from Java, a Kotlin suspend function taking a TokenizationResult and producing a
   * CallbackResult has this shape. The Continuation is its final parameter, and its return type is
   * left open as a wildcard.
   */
  private final Provider<Function2<? super TokenizationResult, ? super Continuation<? super CallbackResult>, ?>> tokenizationCallbackProvider;

  private final Provider<Mapper<TokenDetailsResponse, TokenDetails>> tokenDetailsMapperProvider;

  private final Provider<PaymentStateManager> paymentStateManagerProvider;

  public TokenNetworkModule_ProvideTokenRepositoryFactory(TokenNetworkModule module,
      Provider<LogDetails> logDetailsProvider,
      Provider<NetworkApiClientImpl> networkApiClientProvider,
      Provider<NetworkApiClientImpl> secondaryNetworkApiClientProvider,
      Provider<Logger> loggerProvider,
      Provider<Function2<? super ComponentResult<CardTokenDetails, ? extends CheckoutError>, ? super Boolean, Unit>> resultCallbackProvider,
      Provider<Function1<? super CheckoutError, Unit>> errorCallbackProvider,
      Provider<Function2<? super TokenizationResult, ? super Continuation<? super CallbackResult>, ?>> tokenizationCallbackProvider,
      Provider<Mapper<TokenDetailsResponse, TokenDetails>> tokenDetailsMapperProvider,
      Provider<PaymentStateManager> paymentStateManagerProvider) {
    this.module = module;
    this.logDetailsProvider = logDetailsProvider;
    this.networkApiClientProvider = networkApiClientProvider;
    this.secondaryNetworkApiClientProvider = secondaryNetworkApiClientProvider;
    this.loggerProvider = loggerProvider;
    this.resultCallbackProvider = resultCallbackProvider;
    this.errorCallbackProvider = errorCallbackProvider;
    this.tokenizationCallbackProvider = tokenizationCallbackProvider;
    this.tokenDetailsMapperProvider = tokenDetailsMapperProvider;
    this.paymentStateManagerProvider = paymentStateManagerProvider;
  }

  @Override
  public TokenRepository get() {
    // All nine providers are resolved on every call, in declaration order. A second get repeats
    // every lookup. Whether it yields the same repository depends on the module and on how the
    // graph scopes this binding.
    return provideTokenRepository(module, logDetailsProvider.get(), networkApiClientProvider.get(), secondaryNetworkApiClientProvider.get(), loggerProvider.get(), resultCallbackProvider.get(), errorCallbackProvider.get(), tokenizationCallbackProvider.get(), tokenDetailsMapperProvider.get(), paymentStateManagerProvider.get());
  }

  public static TokenNetworkModule_ProvideTokenRepositoryFactory create(TokenNetworkModule module,
      Provider<LogDetails> logDetailsProvider,
      Provider<NetworkApiClientImpl> networkApiClientProvider,
      Provider<NetworkApiClientImpl> secondaryNetworkApiClientProvider,
      Provider<Logger> loggerProvider,
      Provider<Function2<? super ComponentResult<CardTokenDetails, ? extends CheckoutError>, ? super Boolean, Unit>> resultCallbackProvider,
      Provider<Function1<? super CheckoutError, Unit>> errorCallbackProvider,
      Provider<Function2<? super TokenizationResult, ? super Continuation<? super CallbackResult>, ?>> tokenizationCallbackProvider,
      Provider<Mapper<TokenDetailsResponse, TokenDetails>> tokenDetailsMapperProvider,
      Provider<PaymentStateManager> paymentStateManagerProvider) {
    return new TokenNetworkModule_ProvideTokenRepositoryFactory(module, logDetailsProvider, networkApiClientProvider, secondaryNetworkApiClientProvider, loggerProvider, resultCallbackProvider, errorCallbackProvider, tokenizationCallbackProvider, tokenDetailsMapperProvider, paymentStateManagerProvider);
  }

  public static TokenRepository provideTokenRepository(TokenNetworkModule instance,
      LogDetails logDetails, NetworkApiClientImpl networkApiClient,
      NetworkApiClientImpl secondaryNetworkApiClient, Logger logger,
      Function2<? super ComponentResult<CardTokenDetails, ? extends CheckoutError>, ? super Boolean, Unit> resultCallback,
      Function1<? super CheckoutError, Unit> errorCallback,
      Function2<? super TokenizationResult, ? super Continuation<? super CallbackResult>, ?> tokenizationCallback,
      Mapper<TokenDetailsResponse, TokenDetails> tokenDetailsMapper,
      PaymentStateManager paymentStateManager) {
    // Parameter order must match the module method exactly, including the primary client before
    // the secondary one. A null repository from the module makes checkNotNullFromProvides throw.
    return Preconditions.checkNotNullFromProvides(instance.provideTokenRepository(logDetails, networkApiClient, secondaryNetworkApiClient, logger, resultCallback, errorCallback, tokenizationCallback, tokenDetailsMapper, paymentStateManager));
  }
}
