/*
 * Supplies CardNumberViewModel instances for Dagger injection, wiring sixteen dependencies: five
 * mappers for input, label and container styling, two validators, the payment state manager, the
 * card number style, resources, a metadata repository, a scheme image use case, design tokens, a
 * callback, a metadata result function and a locale. The constructor stores one provider per
 * dependency, and get() resolves all sixteen and passes them to newInstance, which calls the view
 * model constructor. create is a static route to the same constructor, and newInstance lets
 * callers pass ready values without any providers.
 */
package com.garvatro.components.card.ui.component.cardnumber;

import androidx.compose.ui.Modifier;

import com.garvatro.components.card.model.CardNumberComponentStyle;
import com.garvatro.components.card.operations.api.CardValidator;
import com.garvatro.components.card.operations.network.repository.CardMetaDataRepository;
import com.garvatro.components.card.operations.validator.CardTypeValidator;
import com.garvatro.components.card.ui.manager.PaymentStateManager;
import com.garvatro.components.interfaces.mapper.Mapper;
import com.garvatro.components.interfaces.model.CallbackResult;
import com.garvatro.components.interfaces.model.CardMetadata;
import com.garvatro.components.interfaces.ui.ResourceProvider;
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens;
import com.garvatro.components.interfaces.usecase.UseCase;
import com.garvatro.components.ui.model.CardScheme;
import com.garvatro.components.ui.model.state.InputComponentState;
import com.garvatro.components.ui.model.state.TextLabelState;
import com.garvatro.components.ui.model.style.base.ContainerStyle;
import com.garvatro.components.ui.model.style.base.ImageStyle;
import com.garvatro.components.ui.model.style.base.InputComponentStyle;
import com.garvatro.components.ui.model.style.base.TextLabelStyle;
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle;
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The factory only forwards values; it holds no state besides the sixteen final provider
 * references, so repeated get() calls are independent of each other.
 */
public final class CardNumberViewModel_Factory implements Factory<CardNumberViewModel> {
  private final Provider<Mapper<InputComponentStyle, InputComponentViewStyle>> viewStyleMapperProvider;

  private final Provider<Mapper<InputComponentStyle, InputComponentState>> stateMapperProvider;

  /**
   * This mapper and the next take TextLabelStyle, unlike the two above, which take
   * InputComponentStyle; the factory passes all four straight through to the view model.
   */
  private final Provider<Mapper<TextLabelStyle, TextLabelViewStyle>> labelViewStyleMapperProvider;

  private final Provider<Mapper<TextLabelStyle, TextLabelState>> labelStateMapperProvider;

  /**
   * The output type is a Compose Modifier, so the value returned by this provider is a Compose UI
   * object rather than a plain data model.
   */
  private final Provider<Mapper<ContainerStyle, Modifier>> containerModifierMapperProvider;

  private final Provider<CardValidator> cardValidatorProvider;

  private final Provider<PaymentStateManager> paymentStateManagerProvider;

  /**
   * This provider supplies CardNumberComponentStyle, not the InputComponentStyle that the sibling
   * card holder name and CVV factories take for their style parameter.
   */
  private final Provider<CardNumberComponentStyle> cardNumberStyleProvider;

  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<CardMetaDataRepository> metaDataRepositoryProvider;

  /**
   * Resolves a use case whose input is CardMetadata and whose output is a map from CardScheme to
   * ImageStyle; the factory never calls it and only hands it on.
   */
  private final Provider<UseCase<CardMetadata, Map<CardScheme, ImageStyle>>> schemeImagesUseCaseProvider;

  private final Provider<DesignTokens> designTokensProvider;

  private final Provider<Function0<Unit>> callbackProvider;

  /**
   * The wildcards let any function be supplied that accepts CardMetadata or one of its supertypes
   * and returns CallbackResult or one of its subtypes, so a Function1 of Object to a
   * CallbackResult subclass also fits.
   */
  private final Provider<Function1<? super CardMetadata, ? extends CallbackResult>> metadataResultMapperProvider;

  /**
   * The Locale comes from a provider rather than being read here, so the view model receives
   * whatever locale the dependency graph binds.
   */
  private final Provider<Locale> localeProvider;

  private final Provider<CardTypeValidator> cardTypeValidatorProvider;

  public CardNumberViewModel_Factory(
      Provider<Mapper<InputComponentStyle, InputComponentViewStyle>> viewStyleMapperProvider,
      Provider<Mapper<InputComponentStyle, InputComponentState>> stateMapperProvider,
      Provider<Mapper<TextLabelStyle, TextLabelViewStyle>> labelViewStyleMapperProvider,
      Provider<Mapper<TextLabelStyle, TextLabelState>> labelStateMapperProvider,
      Provider<Mapper<ContainerStyle, Modifier>> containerModifierMapperProvider,
      Provider<CardValidator> cardValidatorProvider,
      Provider<PaymentStateManager> paymentStateManagerProvider,
      Provider<CardNumberComponentStyle> cardNumberStyleProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<CardMetaDataRepository> metaDataRepositoryProvider,
      Provider<UseCase<CardMetadata, Map<CardScheme, ImageStyle>>> schemeImagesUseCaseProvider,
      Provider<DesignTokens> designTokensProvider, Provider<Function0<Unit>> callbackProvider,
      Provider<Function1<? super CardMetadata, ? extends CallbackResult>> metadataResultMapperProvider,
      Provider<Locale> localeProvider,
      Provider<CardTypeValidator> cardTypeValidatorProvider) {
    // All sixteen assignments copy references without null checks; a null provider only fails when
    // get() first calls it.
    this.viewStyleMapperProvider = viewStyleMapperProvider;
    this.stateMapperProvider = stateMapperProvider;
    this.labelViewStyleMapperProvider = labelViewStyleMapperProvider;
    this.labelStateMapperProvider = labelStateMapperProvider;
    this.containerModifierMapperProvider = containerModifierMapperProvider;
    this.cardValidatorProvider = cardValidatorProvider;
    this.paymentStateManagerProvider = paymentStateManagerProvider;
    this.cardNumberStyleProvider = cardNumberStyleProvider;
    this.resourceProvider = resourceProvider;
    this.metaDataRepositoryProvider = metaDataRepositoryProvider;
    this.schemeImagesUseCaseProvider = schemeImagesUseCaseProvider;
    this.designTokensProvider = designTokensProvider;
    this.callbackProvider = callbackProvider;
    this.metadataResultMapperProvider = metadataResultMapperProvider;
    this.localeProvider = localeProvider;
    this.cardTypeValidatorProvider = cardTypeValidatorProvider;
  }

  @Override
  public CardNumberViewModel get() {
    // Sixteen provider calls run per get(), evaluated left to right in constructor order, so a
    // provider with side effects always runs after the ones listed before it.
    return newInstance(viewStyleMapperProvider.get(), stateMapperProvider.get(), labelViewStyleMapperProvider.get(), labelStateMapperProvider.get(), containerModifierMapperProvider.get(), cardValidatorProvider.get(), paymentStateManagerProvider.get(), cardNumberStyleProvider.get(), resourceProvider.get(), metaDataRepositoryProvider.get(), schemeImagesUseCaseProvider.get(), designTokensProvider.get(), callbackProvider.get(), metadataResultMapperProvider.get(), localeProvider.get(), cardTypeValidatorProvider.get());
  }

  public static CardNumberViewModel_Factory create(
      Provider<Mapper<InputComponentStyle, InputComponentViewStyle>> viewStyleMapperProvider,
      Provider<Mapper<InputComponentStyle, InputComponentState>> stateMapperProvider,
      Provider<Mapper<TextLabelStyle, TextLabelViewStyle>> labelViewStyleMapperProvider,
      Provider<Mapper<TextLabelStyle, TextLabelState>> labelStateMapperProvider,
      Provider<Mapper<ContainerStyle, Modifier>> containerModifierMapperProvider,
      Provider<CardValidator> cardValidatorProvider,
      Provider<PaymentStateManager> paymentStateManagerProvider,
      Provider<CardNumberComponentStyle> cardNumberStyleProvider,
      Provider<ResourceProvider> resourceProvider,
      Provider<CardMetaDataRepository> metaDataRepositoryProvider,
      Provider<UseCase<CardMetadata, Map<CardScheme, ImageStyle>>> schemeImagesUseCaseProvider,
      Provider<DesignTokens> designTokensProvider, Provider<Function0<Unit>> callbackProvider,
      Provider<Function1<? super CardMetadata, ? extends CallbackResult>> metadataResultMapperProvider,
      Provider<Locale> localeProvider,
      Provider<CardTypeValidator> cardTypeValidatorProvider) {
    // The argument list mirrors the constructor exactly; because several parameters share the
    // Provider type, only their generic arguments keep a reordering from compiling.
    return new CardNumberViewModel_Factory(viewStyleMapperProvider, stateMapperProvider, labelViewStyleMapperProvider, labelStateMapperProvider, containerModifierMapperProvider, cardValidatorProvider, paymentStateManagerProvider, cardNumberStyleProvider, resourceProvider, metaDataRepositoryProvider, schemeImagesUseCaseProvider, designTokensProvider, callbackProvider, metadataResultMapperProvider, localeProvider, cardTypeValidatorProvider);
  }

  public static CardNumberViewModel newInstance(
      Mapper<InputComponentStyle, InputComponentViewStyle> viewStyleMapper,
      Mapper<InputComponentStyle, InputComponentState> stateMapper,
      Mapper<TextLabelStyle, TextLabelViewStyle> labelViewStyleMapper,
      Mapper<TextLabelStyle, TextLabelState> labelStateMapper,
      Mapper<ContainerStyle, Modifier> containerModifierMapper, CardValidator cardValidator,
      PaymentStateManager paymentStateManager, CardNumberComponentStyle cardNumberStyle,
      ResourceProvider resourceProvider, CardMetaDataRepository metaDataRepository,
      UseCase<CardMetadata, Map<CardScheme, ImageStyle>> schemeImagesUseCase,
      DesignTokens designTokens, Function0<Unit> callback,
      Function1<? super CardMetadata, ? extends CallbackResult> metadataResultMapper, Locale locale,
      CardTypeValidator cardTypeValidator) {
    // The argument order must match the CardNumberViewModel constructor; the two Mapper pairs
    // taking the same input type differ only in output type, so a swap within a pair is caught at
    // compile time.
    return new CardNumberViewModel(viewStyleMapper, stateMapper, labelViewStyleMapper, labelStateMapper, containerModifierMapper, cardValidator, paymentStateManager, cardNumberStyle, resourceProvider, metaDataRepository, schemeImagesUseCase, designTokens, callback, metadataResultMapper, locale, cardTypeValidator);
  }
}
