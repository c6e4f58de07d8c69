/*
 * Builds ErrorLabelViewModel instances for Dagger from providers of its style, two style mappers,
 * the payment state manager, resources and remember-me settings. The providers are captured once,
 * through the constructor or create, and are not called until get runs. Each get then resolves
 * every provider and hands the values to newInstance, which calls the view model constructor.
 * newInstance can also be called on its own with values already in hand, skipping the providers.
 */
package com.garvatro.components.card.ui.component.errorlabel;

import com.garvatro.components.card.ui.manager.PaymentStateManager;
import com.garvatro.components.interfaces.mapper.Mapper;
import com.garvatro.components.interfaces.ui.ResourceProvider;
import com.garvatro.components.rememberme.CheckoutRememberMe;
import com.garvatro.components.ui.model.state.TextLabelState;
import com.garvatro.components.ui.model.style.base.TextLabelStyle;
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ErrorLabelViewModel_Factory implements Factory<ErrorLabelViewModel> {
  private final Provider<TextLabelStyle> styleProvider;

  private final Provider<Mapper<TextLabelStyle, TextLabelViewStyle>> viewMapperProvider;

  private final Provider<Mapper<TextLabelStyle, TextLabelState>> stateMapperProvider;

  private final Provider<PaymentStateManager> stateManagerProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<CheckoutRememberMe> rememberMeProvider;

  /**
   * Only stores the six providers and calls none of them, so a provider may be unable to yield a
   * value yet as long as it can by the first get.
   */
  public ErrorLabelViewModel_Factory(Provider<TextLabelStyle> styleProvider,
      Provider<Mapper<TextLabelStyle, TextLabelViewStyle>> viewMapperProvider,
      Provider<Mapper<TextLabelStyle, TextLabelState>> stateMapperProvider,
      Provider<PaymentStateManager> stateManagerProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<CheckoutRememberMe> rememberMeProvider) {
    this.styleProvider = styleProvider;
    this.viewMapperProvider = viewMapperProvider;
    this.stateMapperProvider = stateMapperProvider;
    this.stateManagerProvider = stateManagerProvider;
    this.resourceProvider = resourceProvider;
    this.rememberMeProvider = rememberMeProvider;
  }

  @Override
  public ErrorLabelViewModel get() {
    // Each call builds a new ErrorLabelViewModel. Java evaluates the arguments left to right, so
    // the providers are asked in that order, and one that throws stops the later ones. Whether the
    // style, mappers or manager are shared between view models depends on those providers, not on
    // this factory.
    return newInstance(styleProvider.get(), viewMapperProvider.get(), stateMapperProvider.get(), stateManagerProvider.get(), resourceProvider.get(), rememberMeProvider.get());
  }

  public static ErrorLabelViewModel_Factory create(Provider<TextLabelStyle> styleProvider,
      Provider<Mapper<TextLabelStyle, TextLabelViewStyle>> viewMapperProvider,
      Provider<Mapper<TextLabelStyle, TextLabelState>> stateMapperProvider,
      Provider<PaymentStateManager> stateManagerProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<CheckoutRememberMe> rememberMeProvider) {
    return new ErrorLabelViewModel_Factory(styleProvider, viewMapperProvider, stateMapperProvider, stateManagerProvider, resourceProvider, rememberMeProvider);
  }

  /**
   * Arguments go positionally to the ErrorLabelViewModel constructor, so this list, the call in
   * get and that constructor must keep the same order if any of them changes.
   */
  public static ErrorLabelViewModel newInstance(TextLabelStyle style,
      Mapper<TextLabelStyle, TextLabelViewStyle> viewMapper,
      Mapper<TextLabelStyle, TextLabelState> stateMapper, PaymentStateManager stateManager,
      ResourceProvider resourceProvider, CheckoutRememberMe rememberMe) {
    return new ErrorLabelViewModel(style, viewMapper, stateMapper, stateManager, resourceProvider, rememberMe);
  }
}
