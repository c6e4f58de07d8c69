/*
 * Supplies CVVViewModel instances for Dagger injection. The constructor stores seven providers,
 * and get() resolves them in order and passes the results to newInstance, which calls the view
 * model constructor. create offers a static route to the same constructor, and newInstance lets
 * callers supply ready values directly; the final provider references are the only state.
 */
package com.garvatro.components.card.ui.component.cvv;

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

public final class CVVViewModel_Factory implements Factory<CVVViewModel> {
  private final Provider<Mapper<InputComponentStyle, InputComponentViewStyle>> viewStyleMapperProvider;

  private final Provider<Mapper<InputComponentStyle, InputComponentState>> stateMapperProvider;

  /**
   * Compared with the card holder name factory's dependencies, the CVV view model also takes a
   * CardValidator, so this factory has seven providers instead of six.
   */
  private final Provider<CardValidator> cardValidatorProvider;

  private final Provider<PaymentStateManager> paymentStateManagerProvider;

  private final Provider<InputComponentStyle> styleProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<Function0<Unit>> callbackProvider;

  public CVVViewModel_Factory(
      Provider<Mapper<InputComponentStyle, InputComponentViewStyle>> viewStyleMapperProvider,
      Provider<Mapper<InputComponentStyle, InputComponentState>> stateMapperProvider,
      Provider<CardValidator> cardValidatorProvider,
      Provider<PaymentStateManager> paymentStateManagerProvider,
      Provider<InputComponentStyle> styleProvider, Provider<ResourceProvider> resourceProvider,
      Provider<Function0<Unit>> callbackProvider) {
    // References are stored as given, with no null checks; a null provider surfaces as a
    // NullPointerException when get() calls it.
    this.viewStyleMapperProvider = viewStyleMapperProvider;
    this.stateMapperProvider = stateMapperProvider;
    this.cardValidatorProvider = cardValidatorProvider;
    this.paymentStateManagerProvider = paymentStateManagerProvider;
    this.styleProvider = styleProvider;
    this.resourceProvider = resourceProvider;
    this.callbackProvider = callbackProvider;
  }

  @Override
  public CVVViewModel get() {
    // The seven provider calls are evaluated left to right, and each get() call repeats all of
    // them, so whether instances are shared depends on the provider bindings.
    return newInstance(viewStyleMapperProvider.get(), stateMapperProvider.get(), cardValidatorProvider.get(), paymentStateManagerProvider.get(), styleProvider.get(), resourceProvider.get(), callbackProvider.get());
  }

  public static CVVViewModel_Factory create(
      Provider<Mapper<InputComponentStyle, InputComponentViewStyle>> viewStyleMapperProvider,
      Provider<Mapper<InputComponentStyle, InputComponentState>> stateMapperProvider,
      Provider<CardValidator> cardValidatorProvider,
      Provider<PaymentStateManager> paymentStateManagerProvider,
      Provider<InputComponentStyle> styleProvider, Provider<ResourceProvider> resourceProvider,
      Provider<Function0<Unit>> callbackProvider) {
    // Only wraps the constructor, taking the same seven providers in the same order.
    return new CVVViewModel_Factory(viewStyleMapperProvider, stateMapperProvider, cardValidatorProvider, paymentStateManagerProvider, styleProvider, resourceProvider, callbackProvider);
  }

  public static CVVViewModel newInstance(
      Mapper<InputComponentStyle, InputComponentViewStyle> viewStyleMapper,
      Mapper<InputComponentStyle, InputComponentState> stateMapper,
      CardValidator cardValidator, PaymentStateManager paymentStateManager,
      InputComponentStyle style, ResourceProvider resourceProvider, Function0<Unit> callback) {
    // The argument order must match the CVVViewModel constructor; CardValidator and
    // PaymentStateManager are distinct types, so swapping them would not compile.
    return new CVVViewModel(viewStyleMapper, stateMapper, cardValidator, paymentStateManager, style, resourceProvider, callback);
  }
}
