/*
 * Supplies CardHolderNameViewModel instances for Dagger injection: the constructor captures six
 * providers, and each get() call pulls one value from every provider and hands the six results to
 * newInstance, which calls the view model constructor. The static create method builds a factory
 * from the same six providers, while newInstance takes ready values and skips providers entirely.
 * The only state is the final provider references, so one factory can serve any number of get()
 * calls.
 */
package com.garvatro.components.card.ui.component.cardholdername;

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

public final class CardHolderNameViewModel_Factory implements Factory<CardHolderNameViewModel> {
  private final Provider<Mapper<InputComponentStyle, InputComponentViewStyle>> viewStyleMapperProvider;

  private final Provider<Mapper<InputComponentStyle, InputComponentState>> stateMapperProvider;

  private final Provider<PaymentStateManager> paymentStateManagerProvider;

  private final Provider<InputComponentStyle> styleProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<Function0<Unit>> callbackProvider;

  public CardHolderNameViewModel_Factory(
      Provider<Mapper<InputComponentStyle, InputComponentViewStyle>> viewStyleMapperProvider,
      Provider<Mapper<InputComponentStyle, InputComponentState>> stateMapperProvider,
      Provider<PaymentStateManager> paymentStateManagerProvider,
      Provider<InputComponentStyle> styleProvider, Provider<ResourceProvider> resourceProvider,
      Provider<Function0<Unit>> callbackProvider) {
    // Providers are stored without null checks, so a null provider is only noticed later, as a
    // NullPointerException thrown when get() calls it.
    this.viewStyleMapperProvider = viewStyleMapperProvider;
    this.stateMapperProvider = stateMapperProvider;
    this.paymentStateManagerProvider = paymentStateManagerProvider;
    this.styleProvider = styleProvider;
    this.resourceProvider = resourceProvider;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public CardHolderNameViewModel get() {
    // Java evaluates these arguments left to right, so the six providers are queried in
    // constructor order; whether each query returns a new or a shared object depends on how that
    // provider was bound, not on this factory.
    return newInstance(viewStyleMapperProvider.get(), stateMapperProvider.get(), paymentStateManagerProvider.get(), styleProvider.get(), resourceProvider.get(), callbackProvider.get());
  }

  public static CardHolderNameViewModel_Factory create(
      Provider<Mapper<InputComponentStyle, InputComponentViewStyle>> viewStyleMapperProvider,
      Provider<Mapper<InputComponentStyle, InputComponentState>> stateMapperProvider,
      Provider<PaymentStateManager> paymentStateManagerProvider,
      Provider<InputComponentStyle> styleProvider, Provider<ResourceProvider> resourceProvider,
      Provider<Function0<Unit>> callbackProvider) {
    // Adds nothing beyond the constructor; it only gives callers a static entry point with the
    // same six parameters.
    return new CardHolderNameViewModel_Factory(viewStyleMapperProvider, stateMapperProvider, paymentStateManagerProvider, styleProvider, resourceProvider, callbackProvider);
  }

  public static CardHolderNameViewModel newInstance(
      Mapper<InputComponentStyle, InputComponentViewStyle> viewStyleMapper,
      Mapper<InputComponentStyle, InputComponentState> stateMapper,
      PaymentStateManager paymentStateManager, InputComponentStyle style,
      ResourceProvider resourceProvider, Function0<Unit> callback) {
    // The parameter order must match the CardHolderNameViewModel constructor; the two mappers both
    // take InputComponentStyle but produce different types, so the compiler rejects swapping them.
    return new CardHolderNameViewModel(viewStyleMapper, stateMapper, paymentStateManager, style, resourceProvider, callback);
  }
}
