/*
 * Builds PayButtonViewModel instances for Dagger from eleven providers. They cover the button
 * style and its two mappers, the payment state manager, the token repository, resources, the
 * button action, three Kotlin function objects and log details. The factory keeps the providers
 * from its constructor or create and resolves every one of them on each get. It then passes the
 * values to newInstance, which calls the view model constructor in the same order. newInstance can
 * also be used directly when the values are already resolved.
 */
package com.garvatro.components.card.ui.component.paybutton;

import com.garvatro.components.card.operations.tokenisation.repository.TokenRepository;
import com.garvatro.components.card.ui.manager.PaymentStateManager;
import com.garvatro.components.interfaces.component.PaymentButtonAction;
import com.garvatro.components.interfaces.error.CheckoutError;
import com.garvatro.components.interfaces.insight.LogDetails;
import com.garvatro.components.interfaces.mapper.Mapper;
import com.garvatro.components.interfaces.ui.ResourceProvider;
import com.garvatro.components.ui.model.state.InternalButtonState;
import com.garvatro.components.ui.model.style.base.ButtonStyle;
import com.garvatro.components.ui.model.style.view.InternalButtonViewStyle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PayButtonViewModel_Factory implements Factory<PayButtonViewModel> {
  private final Provider<ButtonStyle> styleProvider;

  private final Provider<Mapper<ButtonStyle, InternalButtonViewStyle>> viewMapperProvider;

  private final Provider<Mapper<ButtonStyle, InternalButtonState>> stateMapperProvider;

  private final Provider<PaymentStateManager> stateManagerProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<PaymentButtonAction> actionProvider;

  /**
   * A Kotlin () -> Unit function, handed to the view model as it is.
   */
  private final Provider<Function0<Unit>> callbackProvider;

  /**
   * The Java shape of a Kotlin suspend function with no parameters that yields a Boolean. It takes
   * the Continuation to resume and returns either the result or a suspension marker, which is why
   * the return type is a wildcard.
   */
  private final Provider<Function1<? super Continuation<? super Boolean>, ?>> validatorProvider;

  /**
   * A Kotlin (CheckoutError) -> Unit function; the ? super bound lets a handler written for a
   * wider type than CheckoutError be supplied.
   */
  private final Provider<Function1<? super CheckoutError, Unit>> errorHandlerProvider;

  private final Provider<LogDetails> logDetailsProvider;

  /**
   * Only stores the eleven providers and asks none of them for a value, so they can be wired
   * before they are able to produce anything, as long as they can by the first get.
   */
  public PayButtonViewModel_Factory(Provider<ButtonStyle> styleProvider,
      Provider<Mapper<ButtonStyle, InternalButtonViewStyle>> viewMapperProvider,
      Provider<Mapper<ButtonStyle, InternalButtonState>> stateMapperProvider,
      Provider<PaymentStateManager> stateManagerProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<ResourceProvider> resourceProvider, Provider<PaymentButtonAction> actionProvider,
      Provider<Function0<Unit>> callbackProvider,
      Provider<Function1<? super Continuation<? super Boolean>, ?>> validatorProvider,
      Provider<Function1<? super CheckoutError, Unit>> errorHandlerProvider,
      Provider<LogDetails> logDetailsProvider) {
    this.styleProvider = styleProvider;
    this.viewMapperProvider = viewMapperProvider;
    this.stateMapperProvider = stateMapperProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.resourceProvider = resourceProvider;
    this.actionProvider = actionProvider;
    this.callbackProvider = callbackProvider;
    this.validatorProvider = validatorProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.logDetailsProvider = logDetailsProvider;
  }

  @Override
  public PayButtonViewModel get() {
    // Every call resolves all eleven providers left to right and always returns a new
    // PayButtonViewModel. If one provider throws, the later ones are not asked and no view model
    // is made.
    return newInstance(styleProvider.get(), viewMapperProvider.get(), stateMapperProvider.get(), stateManagerProvider.get(), tokenRepositoryProvider.get(), resourceProvider.get(), actionProvider.get(), callbackProvider.get(), validatorProvider.get(), errorHandlerProvider.get(), logDetailsProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor, with the same parameter order.
   */
  public static PayButtonViewModel_Factory create(Provider<ButtonStyle> styleProvider,
      Provider<Mapper<ButtonStyle, InternalButtonViewStyle>> viewMapperProvider,
      Provider<Mapper<ButtonStyle, InternalButtonState>> stateMapperProvider,
      Provider<PaymentStateManager> stateManagerProvider,
      Provider<TokenRepository> tokenRepositoryProvider,
      Provider<ResourceProvider> resourceProvider, Provider<PaymentButtonAction> actionProvider,
      Provider<Function0<Unit>> callbackProvider,
      Provider<Function1<? super Continuation<? super Boolean>, ?>> validatorProvider,
      Provider<Function1<? super CheckoutError, Unit>> errorHandlerProvider,
      Provider<LogDetails> logDetailsProvider) {
    return new PayButtonViewModel_Factory(styleProvider, viewMapperProvider, stateMapperProvider, stateManagerProvider, tokenRepositoryProvider, resourceProvider, actionProvider, callbackProvider, validatorProvider, errorHandlerProvider, logDetailsProvider);
  }

  /**
   * Values pass positionally to the PayButtonViewModel constructor, so this list, the call in get
   * and that constructor must stay in one order. The three function arguments are passed through
   * untouched, so the view model gets the very objects the providers returned.
   */
  public static PayButtonViewModel newInstance(ButtonStyle style,
      Mapper<ButtonStyle, InternalButtonViewStyle> viewMapper,
      Mapper<ButtonStyle, InternalButtonState> stateMapper, PaymentStateManager stateManager,
      TokenRepository tokenRepository, ResourceProvider resourceProvider,
      PaymentButtonAction action, Function0<Unit> callback,
      Function1<? super Continuation<? super Boolean>, ?> validator,
      Function1<? super CheckoutError, Unit> errorHandler, LogDetails logDetails) {
    return new PayButtonViewModel(style, viewMapper, stateMapper, stateManager, tokenRepository, resourceProvider, action, callback, validator, errorHandler, logDetails);
  }
}
