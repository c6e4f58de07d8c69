/*
 * Assembles an InternalCheckoutComponents from sixteen dependencies. These include the payment
 * configuration and session, the pay use case, the card, wallet and flow component factories, the
 * 3DS delegate factory, a risk manager, a coroutine scope and a response mapper. The constructor
 * and create only store providers; nothing is resolved until get, which pulls one value from each
 * provider and passes them to newInstance, the single caller of the InternalCheckoutComponents
 * constructor. The parameter order is the same in the constructor, create, get and newInstance, so
 * adding or removing a dependency means changing all four lists together.
 */
package com.garvatro.components.core.common.components;

import com.garvatro.components.card.CardComponentFactory;
import com.garvatro.components.core.mapper.PaymentSessionSubmissionResultToResponseMapper;
import com.garvatro.components.core.network.PayRequestBuilder;
import com.garvatro.components.core.risk.RiskManager;
import com.garvatro.components.core.threedsecure.ThreeDSDelegate;
import com.garvatro.components.core.ui.FlowComponentFactory;
import com.garvatro.components.core.ui.model.ComposeStyle;
import com.garvatro.components.core.usecase.PayPaymentSessionUseCase;
import com.garvatro.components.interfaces.component.CheckoutComponentConfiguration;
import com.garvatro.components.interfaces.insight.Logger;
import com.garvatro.components.interfaces.mapper.Mapper;
import com.garvatro.components.interfaces.model.paymentsession.PaymentSession;
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens;
import com.garvatro.components.rememberme.CheckoutRememberMeFactory;
import com.garvatro.components.wallet.WalletComponentFactory;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Each get yields a fresh InternalCheckoutComponents, so sharing one instance has to happen
 * outside this class, for example through a scoped provider.
 */
public final class InternalCheckoutComponents_Factory implements Factory<InternalCheckoutComponents> {
  /**
   * Fields mirror the constructor parameters one to one and are never reassigned; none is read
   * before get.
   */
  private final Provider<CheckoutComponentConfiguration.Payment> paymentConfigurationProvider;

  private final Provider<PaymentSession> paymentSessionProvider;

  private final Provider<PayPaymentSessionUseCase> payPaymentSessionUseCaseProvider;

  private final Provider<Moshi> moshiProvider;

  /**
   * The mapper type is fixed to DesignTokens and ComposeStyle; a provider of another Mapper
   * parameterisation does not fit this field.
   */
  private final Provider<Mapper<DesignTokens, ComposeStyle>> designTokensMapperProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<FlowComponentFactory> flowComponentFactoryProvider;

  private final Provider<WalletComponentFactory> walletComponentFactoryProvider;

  private final Provider<CardComponentFactory> cardComponentFactoryProvider;

  private final Provider<ThreeDSDelegate.Factory> threeDSDelegateFactoryProvider;

  /**
   * StandaloneCheckoutComponents is itself supplied by a provider, so it is resolved again on
   * every get, eleventh in the argument order.
   */
  private final Provider<StandaloneCheckoutComponents> standaloneCheckoutComponentsProvider;

  private final Provider<RiskManager> riskManagerProvider;

  /**
   * The scope is provided like any other value; this class only passes it on and never launches
   * work in it.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<CheckoutRememberMeFactory> checkoutRememberMeFactoryProvider;

  private final Provider<PayRequestBuilder> payRequestBuilderProvider;

  private final Provider<PaymentSessionSubmissionResultToResponseMapper> paymentSessionSubmissionResultMapperProvider;

  /**
   * No provider is called here, so building the factory cannot fail on a dependency; a null
   * provider is only noticed when get calls it.
   */
  public InternalCheckoutComponents_Factory(
      Provider<CheckoutComponentConfiguration.Payment> paymentConfigurationProvider,
      Provider<PaymentSession> paymentSessionProvider,
      Provider<PayPaymentSessionUseCase> payPaymentSessionUseCaseProvider,
      Provider<Moshi> moshiProvider, Provider<Mapper<DesignTokens, ComposeStyle>> designTokensMapperProvider,
      Provider<Logger> loggerProvider, Provider<FlowComponentFactory> flowComponentFactoryProvider,
      Provider<WalletComponentFactory> walletComponentFactoryProvider,
      Provider<CardComponentFactory> cardComponentFactoryProvider,
      Provider<ThreeDSDelegate.Factory> threeDSDelegateFactoryProvider,
      Provider<StandaloneCheckoutComponents> standaloneCheckoutComponentsProvider,
      Provider<RiskManager> riskManagerProvider, Provider<CoroutineScope> coroutineScopeProvider,
      Provider<CheckoutRememberMeFactory> checkoutRememberMeFactoryProvider,
      Provider<PayRequestBuilder> payRequestBuilderProvider,
      Provider<PaymentSessionSubmissionResultToResponseMapper> paymentSessionSubmissionResultMapperProvider) {
    // Plain assignments with no checks; their order does not matter, only the order of arguments
    // in get and newInstance.
    this.paymentConfigurationProvider = paymentConfigurationProvider;
    this.paymentSessionProvider = paymentSessionProvider;
    this.payPaymentSessionUseCaseProvider = payPaymentSessionUseCaseProvider;
    this.moshiProvider = moshiProvider;
    this.designTokensMapperProvider = designTokensMapperProvider;
    this.loggerProvider = loggerProvider;
    this.flowComponentFactoryProvider = flowComponentFactoryProvider;
    this.walletComponentFactoryProvider = walletComponentFactoryProvider;
    this.cardComponentFactoryProvider = cardComponentFactoryProvider;
    this.threeDSDelegateFactoryProvider = threeDSDelegateFactoryProvider;
    this.standaloneCheckoutComponentsProvider = standaloneCheckoutComponentsProvider;
    this.riskManagerProvider = riskManagerProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.checkoutRememberMeFactoryProvider = checkoutRememberMeFactoryProvider;
    this.payRequestBuilderProvider = payRequestBuilderProvider;
    this.paymentSessionSubmissionResultMapperProvider = paymentSessionSubmissionResultMapperProvider;
  }

  /**
   * Java evaluates arguments left to right, so the providers are called in declaration order, from
   * paymentConfigurationProvider to paymentSessionSubmissionResultMapperProvider. If any provider
   * throws, the later ones are not called and no InternalCheckoutComponents is built. For example,
   * a failure in riskManagerProvider, the twelfth, leaves the last four untouched.
   */
  @Override
  public InternalCheckoutComponents get() {
    return newInstance(paymentConfigurationProvider.get(), paymentSessionProvider.get(), payPaymentSessionUseCaseProvider.get(), moshiProvider.get(), designTokensMapperProvider.get(), loggerProvider.get(), flowComponentFactoryProvider.get(), walletComponentFactoryProvider.get(), cardComponentFactoryProvider.get(), threeDSDelegateFactoryProvider.get(), standaloneCheckoutComponentsProvider.get(), riskManagerProvider.get(), coroutineScopeProvider.get(), checkoutRememberMeFactoryProvider.get(), payRequestBuilderProvider.get(), paymentSessionSubmissionResultMapperProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same sixteen providers in the same order.
   */
  public static InternalCheckoutComponents_Factory create(
      Provider<CheckoutComponentConfiguration.Payment> paymentConfigurationProvider,
      Provider<PaymentSession> paymentSessionProvider,
      Provider<PayPaymentSessionUseCase> payPaymentSessionUseCaseProvider,
      Provider<Moshi> moshiProvider, Provider<Mapper<DesignTokens, ComposeStyle>> designTokensMapperProvider,
      Provider<Logger> loggerProvider, Provider<FlowComponentFactory> flowComponentFactoryProvider,
      Provider<WalletComponentFactory> walletComponentFactoryProvider,
      Provider<CardComponentFactory> cardComponentFactoryProvider,
      Provider<ThreeDSDelegate.Factory> threeDSDelegateFactoryProvider,
      Provider<StandaloneCheckoutComponents> standaloneCheckoutComponentsProvider,
      Provider<RiskManager> riskManagerProvider, Provider<CoroutineScope> coroutineScopeProvider,
      Provider<CheckoutRememberMeFactory> checkoutRememberMeFactoryProvider,
      Provider<PayRequestBuilder> payRequestBuilderProvider,
      Provider<PaymentSessionSubmissionResultToResponseMapper> paymentSessionSubmissionResultMapperProvider) {
    return new InternalCheckoutComponents_Factory(paymentConfigurationProvider, paymentSessionProvider, payPaymentSessionUseCaseProvider, moshiProvider, designTokensMapperProvider, loggerProvider, flowComponentFactoryProvider, walletComponentFactoryProvider, cardComponentFactoryProvider, threeDSDelegateFactoryProvider, standaloneCheckoutComponentsProvider, riskManagerProvider, coroutineScopeProvider, checkoutRememberMeFactoryProvider, payRequestBuilderProvider, paymentSessionSubmissionResultMapperProvider);
  }

  /**
   * Takes values that are already resolved, so it builds an instance without any provider when
   * every dependency is at hand; the arguments go to the constructor positionally, in the order
   * listed here.
   */
  public static InternalCheckoutComponents newInstance(
      CheckoutComponentConfiguration.Payment paymentConfiguration, PaymentSession paymentSession,
      PayPaymentSessionUseCase payPaymentSessionUseCase, Moshi moshi,
      Mapper<DesignTokens, ComposeStyle> designTokensMapper, Logger logger,
      FlowComponentFactory flowComponentFactory, WalletComponentFactory walletComponentFactory,
      CardComponentFactory cardComponentFactory, ThreeDSDelegate.Factory threeDSDelegateFactory,
      StandaloneCheckoutComponents standaloneCheckoutComponents, RiskManager riskManager,
      CoroutineScope coroutineScope, CheckoutRememberMeFactory checkoutRememberMeFactory,
      PayRequestBuilder payRequestBuilder,
      PaymentSessionSubmissionResultToResponseMapper paymentSessionSubmissionResultMapper) {
    // Positional call: the submission result mapper, the sixteenth argument, comes last here as in
    // every other list.
    return new InternalCheckoutComponents(paymentConfiguration, paymentSession, payPaymentSessionUseCase, moshi, designTokensMapper, logger, flowComponentFactory, walletComponentFactory, cardComponentFactory, threeDSDelegateFactory, standaloneCheckoutComponents, riskManager, coroutineScope, checkoutRememberMeFactory, payRequestBuilder, paymentSessionSubmissionResultMapper);
  }
}
