/*
 * Supplies CardHolderNameViewModel instances for dependency injection. Each get call reads the
 * payment state manager, the two input-style mappers and the card holder name style from the four
 * stored providers, then hands them to newInstance, which calls the view model constructor. The
 * constructor is private, so create is how callers build the factory. Nothing is cached, so each
 * get returns a new view model built from whatever the providers give at that moment.
 */
package com.garvatro.frames.component.cardholdername;

import com.garvatro.base.mapper.Mapper;
import com.garvatro.frames.component.base.InputComponentState;
import com.garvatro.frames.screen.manager.PaymentStateManager;
import com.garvatro.frames.style.component.CardHolderNameComponentStyle;
import com.garvatro.frames.style.component.base.InputComponentStyle;
import com.garvatro.frames.style.view.InputComponentViewStyle;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CardHolderNameViewModel_Factory implements Factory<CardHolderNameViewModel> {
  private final Provider<PaymentStateManager> paymentStateManagerProvider;

  private final Provider<Mapper<InputComponentStyle, InputComponentViewStyle>> inputComponentStyleMapperProvider;

  /**
   * The two mapper providers share an input type and differ only in output type, so swapping them
   * in create or the constructor is a compile error rather than a silent mix-up.
   */
  private final Provider<Mapper<InputComponentStyle, InputComponentState>> inputComponentStateMapperProvider;

  private final Provider<CardHolderNameComponentStyle> styleProvider;

  private CardHolderNameViewModel_Factory(
      Provider<PaymentStateManager> paymentStateManagerProvider,
      Provider<Mapper<InputComponentStyle, InputComponentViewStyle>> inputComponentStyleMapperProvider,
      Provider<Mapper<InputComponentStyle, InputComponentState>> inputComponentStateMapperProvider,
      Provider<CardHolderNameComponentStyle> styleProvider) {
    this.paymentStateManagerProvider = paymentStateManagerProvider;
    this.inputComponentStyleMapperProvider = inputComponentStyleMapperProvider;
    this.inputComponentStateMapperProvider = inputComponentStateMapperProvider;
    this.styleProvider = styleProvider;
  }

  @Override
  public CardHolderNameViewModel get() {
    // Providers are read in the same order as the newInstance parameters; each call constructs a
    // fresh view model.
    return newInstance(paymentStateManagerProvider.get(), inputComponentStyleMapperProvider.get(), inputComponentStateMapperProvider.get(), styleProvider.get());
  }

  public static CardHolderNameViewModel_Factory create(
      Provider<PaymentStateManager> paymentStateManagerProvider,
      Provider<Mapper<InputComponentStyle, InputComponentViewStyle>> inputComponentStyleMapperProvider,
      Provider<Mapper<InputComponentStyle, InputComponentState>> inputComponentStateMapperProvider,
      Provider<CardHolderNameComponentStyle> styleProvider) {
    return new CardHolderNameViewModel_Factory(paymentStateManagerProvider, inputComponentStyleMapperProvider, inputComponentStateMapperProvider, styleProvider);
  }

  /**
   * Builds the view model straight from already resolved dependencies, with no providers involved.
   */
  public static CardHolderNameViewModel newInstance(PaymentStateManager paymentStateManager,
      Mapper<InputComponentStyle, InputComponentViewStyle> inputComponentStyleMapper,
      Mapper<InputComponentStyle, InputComponentState> inputComponentStateMapper,
      CardHolderNameComponentStyle style) {
    return new CardHolderNameViewModel(paymentStateManager, inputComponentStyleMapper, inputComponentStateMapper, style);
  }
}
