/*
 * Builds ExpiryDateViewModel instances for Dagger from seven providers, including a card validator
 * and a Kotlin callback that takes no arguments. The providers are kept from the constructor or
 * create and are resolved only when get runs. get passes the resolved values to newInstance and on
 * to the view model constructor. Unlike the error label and pay button factories, the style here
 * comes after the state manager rather than first, so each of the three factories needs its own
 * argument order.
 */
package com.garvatro.components.card.ui.component.expirydate;

import com.garvatro.components.card.operations.api.CardValidator;
import com.garvatro.components.card.ui.manager.PaymentStateManager;
import com.garvatro.components.interfaces.mapper.Mapper;
import com.garvatro.components.interfaces.ui.ResourceProvider;
import com.garvatro.components.ui.model.state.InputComponentState;
import com.garvatro.components.ui.model.style.base.InputComponentStyle;
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ExpiryDateViewModel_Factory implements Factory<ExpiryDateViewModel> {
  private final Provider<Mapper<InputComponentStyle, InputComponentViewStyle>> viewMapperProvider;

  private final Provider<Mapper<InputComponentStyle, InputComponentState>> stateMapperProvider;

  private final Provider<CardValidator> cardValidatorProvider;

  private final Provider<PaymentStateManager> stateManagerProvider;

  private final Provider<InputComponentStyle> styleProvider;

  private final Provider<ResourceProvider> resourceProvider;

  /**
   * A Kotlin () -> Unit function; each get takes whatever single function this provider returns at
   * that moment and gives it to the new view model.
   */
  private final Provider<Function0<Unit>> callbackProvider;

  /**
   * Only stores the seven providers; resolution is put off until get, so building the factory
   * never calls any of them.
   */
  public ExpiryDateViewModel_Factory(
      Provider<Mapper<InputComponentStyle, InputComponentViewStyle>> viewMapperProvider,
      Provider<Mapper<InputComponentStyle, InputComponentState>> stateMapperProvider,
      Provider<CardValidator> cardValidatorProvider,
      Provider<PaymentStateManager> stateManagerProvider,
      Provider<InputComponentStyle> styleProvider, Provider<ResourceProvider> resourceProvider,
      Provider<Function0<Unit>> callbackProvider) {
    this.viewMapperProvider = viewMapperProvider;
    this.stateMapperProvider = stateMapperProvider;
    this.cardValidatorProvider = cardValidatorProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.styleProvider = styleProvider;
    this.resourceProvider = resourceProvider;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public ExpiryDateViewModel get() {
    // Resolves all seven providers left to right on every call and always returns a new view
    // model; if one provider throws, the providers after it are not asked and no view model is
    // made.
    return newInstance(viewMapperProvider.get(), stateMapperProvider.get(), cardValidatorProvider.get(), stateManagerProvider.get(), styleProvider.get(), resourceProvider.get(), callbackProvider.get());
  }

  public static ExpiryDateViewModel_Factory create(
      Provider<Mapper<InputComponentStyle, InputComponentViewStyle>> viewMapperProvider,
      Provider<Mapper<InputComponentStyle, InputComponentState>> stateMapperProvider,
      Provider<CardValidator> cardValidatorProvider,
      Provider<PaymentStateManager> stateManagerProvider,
      Provider<InputComponentStyle> styleProvider, Provider<ResourceProvider> resourceProvider,
      Provider<Function0<Unit>> callbackProvider) {
    return new ExpiryDateViewModel_Factory(viewMapperProvider, stateMapperProvider, cardValidatorProvider, stateManagerProvider, styleProvider, resourceProvider, callbackProvider);
  }

  /**
   * Parameter order must track the ExpiryDateViewModel constructor exactly. Style sits fifth here,
   * between the state manager and the resource provider, so moving it means editing this method
   * and the call in get together.
   */
  public static ExpiryDateViewModel newInstance(
      Mapper<InputComponentStyle, InputComponentViewStyle> viewMapper,
      Mapper<InputComponentStyle, InputComponentState> stateMapper, CardValidator cardValidator,
      PaymentStateManager stateManager, InputComponentStyle style,
      ResourceProvider resourceProvider, Function0<Unit> callback) {
    return new ExpiryDateViewModel(viewMapper, stateMapper, cardValidator, stateManager, style, resourceProvider, callback);
  }
}
