/*
 * Wires the card component's whole object graph in its constructor, creating each provider from
 * the builder's inputs in dependency order: a provider has to exist before any provider built from
 * it. Providers wrapped in DoubleCheck hand out one instance for the graph's lifetime. The payment
 * state manager, HTTP client, both gateway clients, the repositories and the operation manager are
 * therefore shared by everything else. Style mappers, validators and view models are obtained per
 * request. View-model factories receive sub-component builder providers through inject, and each
 * sub-component pulls its view model's dependencies straight from this graph.
 */
package com.garvatro.components.card.di.component;

import androidx.compose.ui.Modifier;

import com.garvatro.address.di.AddressDIComponent;
import com.garvatro.address.model.AddressFieldItem;
import com.garvatro.address.utils.AddressValidator;
import com.garvatro.components.card.BuildConfig;
import com.garvatro.components.card.di.base.InjectionClient;
import com.garvatro.components.card.di.module.CardMetaDataNetworkModule;
import com.garvatro.components.card.di.module.CardMetaDataNetworkModule_ProvideCardMetaDataDetailsMapperFactory;
import com.garvatro.components.card.di.module.CardMetaDataNetworkModule_ProvideCardMetaDataRepositoryFactory;
import com.garvatro.components.card.di.module.ComponentStyleModule;
import com.garvatro.components.card.di.module.ComponentStyleModule_ProvideCardHolderNameStyleFactory;
import com.garvatro.components.card.di.module.ComponentStyleModule_ProvideCardNumberStyleFactory;
import com.garvatro.components.card.di.module.ComponentStyleModule_ProvideErrorLabelStyleFactory;
import com.garvatro.components.card.di.module.ComponentStyleModule_ProvideExpiryDateStyleFactory;
import com.garvatro.components.card.di.module.ComponentStyleModule_ProvidePayButtonStyleFactory;
import com.garvatro.components.card.di.module.NetworkModule;
import com.garvatro.components.card.di.module.NetworkModule_ProvideSecondaryNetworkApiClientImplFactory;
import com.garvatro.components.card.di.module.NetworkModule_ProvideMoshiFactory;
import com.garvatro.components.card.di.module.NetworkModule_ProvideNetworkApiClientImplFactory;
import com.garvatro.components.card.di.module.NetworkModule_ProvideOkHttpClientFactory;
import com.garvatro.components.card.di.module.PaymentModule;
import com.garvatro.components.card.di.module.PaymentModule_PaymentStateManagerFactory;
import com.garvatro.components.card.di.module.StyleMapperModule;
import com.garvatro.components.card.di.module.StyleMapperModule_ProvideButtonStyleMapperFactory;
import com.garvatro.components.card.di.module.StyleMapperModule_ProvideContainerStyleToModifierMapperFactory;
import com.garvatro.components.card.di.module.StyleMapperModule_ProvideInputComponentStyleMapperFactory;
import com.garvatro.components.card.di.module.StyleMapperModule_ProvideInputComponentStyleToStateMapperFactory;
import com.garvatro.components.card.di.module.StyleMapperModule_ProvideTextLabelStyleToStateMapperFactory;
import com.garvatro.components.card.di.module.StyleMapperModule_ProvideTextLabelStyleToViewStyleMapperFactory;
import com.garvatro.components.card.di.module.TokenNetworkModule;
import com.garvatro.components.card.di.module.TokenNetworkModule_ProvideTokenDetailsResponseToTokenDetailsFactory;
import com.garvatro.components.card.di.module.TokenNetworkModule_ProvideTokenRepositoryFactory;
import com.garvatro.components.card.di.module.ValidationModule;
import com.garvatro.components.card.di.module.ValidationModule_ProvideCardValidatorFactory;
import com.garvatro.components.card.model.CardNumberComponentStyle;
import com.garvatro.components.card.operations.PaymentOperationManager;
import com.garvatro.components.card.operations.api.CardValidator;
import com.garvatro.components.card.operations.network.NetworkApiClientImpl;
import com.garvatro.components.card.operations.network.repository.CardMetaDataRepository;
import com.garvatro.components.card.operations.tokenisation.repository.TokenRepository;
import com.garvatro.components.card.ui.component.base.InputComponentViewModelFactory;
import com.garvatro.components.card.ui.component.cardholdername.CardHolderNameViewModel;
import com.garvatro.components.card.ui.component.cardholdername.CardHolderNameViewModel_Factory;
import com.garvatro.components.card.ui.component.cardnumber.CardNumberViewModel;
import com.garvatro.components.card.ui.component.cardnumber.CardNumberViewModel_Factory;
import com.garvatro.components.card.ui.component.cvv.CVVViewModel;
import com.garvatro.components.card.ui.component.cvv.CVVViewModel_Factory;
import com.garvatro.components.card.ui.component.errorlabel.ErrorLabelViewModel;
import com.garvatro.components.card.ui.component.errorlabel.ErrorLabelViewModel_ErrorLabelViewModelFactory_MembersInjector;
import com.garvatro.components.card.ui.component.errorlabel.ErrorLabelViewModel_Factory;
import com.garvatro.components.card.ui.component.expirydate.ExpiryDateViewModel;
import com.garvatro.components.card.ui.component.expirydate.ExpiryDateViewModel_Factory;
import com.garvatro.components.card.ui.component.paybutton.PayButtonViewModel;
import com.garvatro.components.card.ui.component.paybutton.PayButtonViewModel_Factory;
import com.garvatro.components.card.ui.component.paybutton.PayButtonViewModel_PayButtonFactory_MembersInjector;
import com.garvatro.components.card.ui.component.savecard.SaveCardContainerViewModelFactory;
import com.garvatro.components.card.ui.component.savecard.SaveCardContainerViewModelFactory_MembersInjector;
import com.garvatro.components.card.ui.component.savecard.SaveCardContainerViewModel_Factory;
import com.garvatro.components.card.ui.manager.PaymentStateManager;
import com.garvatro.components.interfaces.component.AddressConfiguration;
import com.garvatro.components.interfaces.component.PaymentButtonAction;
import com.garvatro.components.interfaces.error.CheckoutError;
import com.garvatro.components.interfaces.insight.LogDetails;
import com.garvatro.components.interfaces.insight.Logger;
import com.garvatro.components.interfaces.mapper.Mapper;
import com.garvatro.components.interfaces.model.AddressComponentConfig;
import com.garvatro.components.interfaces.model.AddressField;
import com.garvatro.components.interfaces.model.ComponentName;
import com.garvatro.components.interfaces.model.ComponentResult;
import com.garvatro.components.interfaces.ui.ResourceProvider;
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens;
import com.garvatro.components.interfaces.usecase.UseCase;
import com.garvatro.components.rememberme.CheckoutRememberMe;
import com.garvatro.components.ui.data.SupportedSchemesRepository;
import com.garvatro.components.ui.model.state.InputComponentState;
import com.garvatro.components.ui.model.state.TextLabelState;
import com.garvatro.components.ui.model.style.base.ContainerStyle;
import com.garvatro.components.ui.model.style.base.InputComponentStyle;
import com.garvatro.components.ui.model.style.base.TextLabelStyle;
import com.garvatro.components.ui.model.style.view.InputComponentViewStyle;
import com.garvatro.components.ui.model.style.view.TextLabelViewStyle;
import com.squareup.moshi.Moshi;

import java.util.Locale;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import okhttp3.OkHttpClient;

/**
 * The card component's graph, written the way Dagger lays out a component: one provider per
 * binding, the payment state, the gateway clients and the repositories scoped to the graph, and a
 * sub-component per view model kind.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class CardComponentGraph implements CardDIComponent {
    // Always this instance; constructor lambdas and AddressViewModelSubComponentBuilderProvider
    // reach the graph through it.
    public final CardComponentGraph graph = this;
    // Kept raw as well as behind designTokensProvider, because the sub-components pass the tokens
    // directly to module methods.
    public final DesignTokens designTokens;
    // One module instance shared by the style providers built in the constructor and by
    // sub-components that call its methods directly, such as the security-code style.
    public final ComponentStyleModule componentStyleModule = new ComponentStyleModule();
    public final Provider<ResourceProvider> resourceProviderProvider;
    // Scoped in the constructor; every view model, the token repository and the operation manager
    // receive this same manager.
    public final Provider<PaymentStateManager> paymentStateManagerProvider;
    // Null when the card shows no billing address; addressMapper and addressValidator are then
    // null too, because no address graph is created.
    public final AddressConfiguration addressConfiguration;
    public final Mapper<AddressField, AddressFieldItem> addressMapper;
    public final AddressValidator addressValidator;

    final StyleMapperModule styleMapperModule = new StyleMapperModule();
    final ValidationModule validationModule = new ValidationModule();
    final Provider<DesignTokens> designTokensProvider;
    final Provider<Locale> localeProvider;
    final Provider<SupportedSchemesRepository> supportedSchemesRepositoryProvider;
    final Provider<Logger> loggerProvider;
    final Provider<LogDetails> logDetailsProvider;
    final Provider<PaymentButtonAction> paymentButtonActionProvider;
    // May be null; it is passed unchanged to the save-card and error-label view models.
    final CheckoutRememberMe rememberMe;
    // Given to the four field view models; CardComponent fills it with a reference wrapping
    // itself.
    final Function0<Unit> onChange;
    final Function1 onCardBinChanged;
    // Reports a failure through onTokenResult; it is built in the constructor and given to the
    // token repository and the pay button.
    final Function1<CheckoutError, Unit> onError;
    // Unlike the scoped providers, these mapper providers have no DoubleCheck around them, so
    // nothing here caches their results.
    final Provider<Mapper<TextLabelStyle, TextLabelViewStyle>> textLabelViewStyleMapperProvider;
    final Provider<Mapper<TextLabelStyle, TextLabelState>> textLabelStateMapperProvider;
    final Provider<Mapper<ContainerStyle, Modifier>> containerMapperProvider;
    final Provider<Mapper<InputComponentStyle, InputComponentViewStyle>> inputViewStyleMapperProvider;
    final Provider<Mapper<InputComponentStyle, InputComponentState>> inputStateMapperProvider;
    final Provider<CardValidator> cardValidatorProvider;
    final Provider<CardNumberComponentStyle> cardNumberStyleProvider;
    final Provider<InputComponentStyle> expiryDateStyleProvider;
    final Provider<InputComponentStyle> cardHolderNameStyleProvider;
    // Scoped, so there is one metadata repository, one token repository and one operation manager
    // per graph.
    final Provider<CardMetaDataRepository> cardMetaDataRepositoryProvider;
    final Provider<TokenRepository> tokenRepositoryProvider;
    final Provider<PaymentOperationManager> paymentOperationManagerProvider;
    // Sub-component builder providers, one per view-model kind, handed to factories by inject; the
    // address one is read through addressViewModelSubComponentBuilder instead.
    final Provider<InputComponentViewModelSubComponent.Builder> inputComponentSubComponentProvider;
    final Provider<PayButtonViewModelSubComponent.Builder> payButtonSubComponentProvider;
    final Provider<ErrorLabelViewModelSubComponent.Builder> errorLabelSubComponentProvider;
    final Provider<AddressViewModelSubComponent.Builder> addressSubComponentProvider;
    final Provider<SaveCardContainerViewModelSubComponent.Builder> saveCardSubComponentProvider;

    // Order matters here: each provider must be assigned before a later one captures it, for
    // example paymentStateManagerProvider before tokenRepositoryProvider, and the local
    // onTokenResult before onError.
    CardComponentGraph(CardDIComponentBuilder builder) {
        designTokens = builder.designTokens;
        designTokensProvider = InstanceFactory.create(builder.designTokens);
        localeProvider = InstanceFactory.create(builder.locale);
        loggerProvider = InstanceFactory.create(builder.logger);
        logDetailsProvider = InstanceFactory.create(builder.logDetails);
        paymentButtonActionProvider = InstanceFactory.create(builder.paymentButtonAction);
        rememberMe = builder.rememberMe;
        onChange = builder.onChange;
        onCardBinChanged = builder.onCardBinChanged;
        Function2 onTokenResult = builder.onTokenResult;
        // Turns a CheckoutError into a Failure result with false for the remember-card flag, so a
        // failed tokenisation reaches the merchant as (Failure(error), false).
        onError = error -> {
            onTokenResult.invoke(new ComponentResult.Failure<>(error), false);
            return Unit.INSTANCE;
        };
        supportedSchemesRepositoryProvider = InstanceFactory.create(builder.supportedSchemesRepository);
        // One ResourceProvider over the builder's context, shared by every consumer of
        // resourceProviderProvider.
        resourceProviderProvider = InstanceFactory.create(new ResourceProvider(builder.context));
        addressConfiguration = builder.addressConfiguration;
        // The address graph is created only when an address configuration was given, and its
        // mapper and validator are taken from it once.
        AddressDIComponent address = addressConfiguration == null ? null : AddressDIComponent.Companion.create(builder.context,
                new AddressComponentConfig(ComponentName.Address.INSTANCE, builder.locale, null, builder.designTokens, false));
        addressMapper = address == null ? null : address.addressFieldMapper();
        addressValidator = address == null ? null : address.addressValidator();

        // DoubleCheck makes the first get build the manager and every later get return it. This
        // lets the fields, pay button, error label, save-card container, token repository and
        // operation manager all see one payment state.
        paymentStateManagerProvider = DoubleCheck.provider(PaymentModule_PaymentStateManagerFactory.create(
                new PaymentModule(),
                supportedSchemesRepositoryProvider,
                InstanceFactory.create(builder.displayCvvRepository),
                InstanceFactory.create(builder.paymentStateFlow),
                InstanceFactory.create(builder.cardConfiguration)));

        textLabelViewStyleMapperProvider = StyleMapperModule_ProvideTextLabelStyleToViewStyleMapperFactory.create(styleMapperModule);
        textLabelStateMapperProvider = StyleMapperModule_ProvideTextLabelStyleToStateMapperFactory.create(styleMapperModule);
        containerMapperProvider = StyleMapperModule_ProvideContainerStyleToModifierMapperFactory.create(styleMapperModule);
        // The input field style mapper is built inside a lambda, so it is made from the container
        // mapper each time this provider needs it.
        inputViewStyleMapperProvider = StyleMapperModule_ProvideInputComponentStyleMapperFactory.create(styleMapperModule,
                textLabelViewStyleMapperProvider,
                () -> styleMapperModule.provideInputFieldStyleMapper(containerMapperProvider.get()),
                containerMapperProvider);
        // A method reference stands in for the field state mapper's provider.
        inputStateMapperProvider = StyleMapperModule_ProvideInputComponentStyleToStateMapperFactory.create(styleMapperModule,
                textLabelStateMapperProvider, styleMapperModule::provideInputFieldStyleToStateMapper);

        // Each view model asks for the validator through its own get call; there is no DoubleCheck
        // around this provider.
        cardValidatorProvider = ValidationModule_ProvideCardValidatorFactory.create(validationModule,
                supportedSchemesRepositoryProvider, resourceProviderProvider);
        cardNumberStyleProvider = ComponentStyleModule_ProvideCardNumberStyleFactory.create(componentStyleModule, designTokensProvider,
                resourceProviderProvider);
        // The only style provider here that is given the locale.
        expiryDateStyleProvider = ComponentStyleModule_ProvideExpiryDateStyleFactory.create(componentStyleModule, designTokensProvider,
                resourceProviderProvider, localeProvider);
        // The card holder name style receives the card configuration through its own
        // InstanceFactory, over the same builder value the payment state manager gets.
        cardHolderNameStyleProvider = ComponentStyleModule_ProvideCardHolderNameStyleFactory.create(componentStyleModule, designTokensProvider,
                resourceProviderProvider, InstanceFactory.create(builder.cardConfiguration));

        // Local: the network module, HTTP client and Moshi providers are needed only while the
        // gateway clients are wired.
        NetworkModule networkModule = new NetworkModule();
        // One OkHttpClient for the graph, shared by both gateway clients; its factory receives
        // BuildConfig.SERVICE_NAME and PRODUCT_VERSION joined by a slash.
        Provider<OkHttpClient> okHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModule,
                InstanceFactory.create(BuildConfig.SERVICE_NAME + "/" + BuildConfig.PRODUCT_VERSION)));
        Provider<Moshi> moshiProvider = DoubleCheck.provider(NetworkModule_ProvideMoshiFactory.create(networkModule));
        // The API URL is read from the environment once, at construction, and both clients use it
        // with the same public key.
        Provider<String> baseUrlProvider = InstanceFactory.create(builder.environment.getApiUrl());
        Provider<String> publicKeyProvider = InstanceFactory.create(builder.publicKey);
        Provider<NetworkApiClientImpl> networkApiClientProvider = DoubleCheck.provider(NetworkModule_ProvideNetworkApiClientImplFactory.create(
                networkModule, okHttpClientProvider, moshiProvider, baseUrlProvider, publicKeyProvider));
        // Built from exactly the same inputs as the primary client, differing only in the module
        // method; the token repository receives both.
        Provider<NetworkApiClientImpl> secondaryNetworkApiClientProvider = DoubleCheck.provider(NetworkModule_ProvideSecondaryNetworkApiClientImplFactory.create(
                networkModule, okHttpClientProvider, moshiProvider, baseUrlProvider, publicKeyProvider));

        CardMetaDataNetworkModule cardMetaDataNetworkModule = new CardMetaDataNetworkModule();
        // Scoped, so CardComponent.onSendCardMetaDataRequest and the card number view model use
        // one repository.
        cardMetaDataRepositoryProvider = DoubleCheck.provider(CardMetaDataNetworkModule_ProvideCardMetaDataRepositoryFactory.create(
                cardMetaDataNetworkModule, networkApiClientProvider,
                CardMetaDataNetworkModule_ProvideCardMetaDataDetailsMapperFactory.create(cardMetaDataNetworkModule), loggerProvider));

        // Gets the resource provider itself rather than its provider, resolved right here during
        // construction.
        TokenNetworkModule tokenNetworkModule = new TokenNetworkModule(resourceProviderProvider.get());
        // The token repository receives both gateway clients, the callbacks onTokenResult, onError
        // and onTokenized, and the payment state manager as a provider rather than as an instance.
        tokenRepositoryProvider = DoubleCheck.provider(TokenNetworkModule_ProvideTokenRepositoryFactory.create(tokenNetworkModule,
                logDetailsProvider, networkApiClientProvider, secondaryNetworkApiClientProvider, loggerProvider,
                InstanceFactory.create(onTokenResult), InstanceFactory.create(onError), InstanceFactory.create(builder.onTokenized),
                TokenNetworkModule_ProvideTokenDetailsResponseToTokenDetailsFactory.create(tokenNetworkModule),
                paymentStateManagerProvider));
        // The lambda resolves the payment state manager, token repository and button action only
        // on the first get; DoubleCheck then keeps that one operation manager.
        paymentOperationManagerProvider = DoubleCheck.provider((Provider<PaymentOperationManager>) () -> new PaymentModule().paymentOperationManager(
                paymentStateManagerProvider.get(), tokenRepositoryProvider.get(), paymentButtonActionProvider.get()));

        inputComponentSubComponentProvider = new InputComponentViewModelSubComponentBuilderProvider(this);
        payButtonSubComponentProvider = new PayButtonViewModelSubComponentBuilderProvider(this);
        // Two nested lambdas: the provider's get returns a builder whose build creates a new
        // error-label sub-component over this graph.
        errorLabelSubComponentProvider = () -> () -> new ErrorLabelViewModelSubComponentImpl(graph);
        addressSubComponentProvider = new AddressViewModelSubComponentBuilderProvider(this);
        // Three nested lambdas stand for the provider's get, the builder's build and the
        // sub-component's accessor. The last creates a new save-card view model from rememberMe
        // and the shared manager each time.
        saveCardSubComponentProvider = () -> () -> () -> SaveCardContainerViewModel_Factory.newInstance(rememberMe, paymentStateManagerProvider.get());
    }

    @Override
    public PaymentStateManager paymentStateManager() {
        // Returns the same scoped manager on every call; CardComponent writes the remember-me
        // token and the validation flag into it.
        return paymentStateManagerProvider.get();
    }

    @Override
    public PaymentOperationManager paymentOperationManager() {
        // Returns the same scoped instance on every call; CardComponent.submitWithRememberMe calls
        // performAction on it.
        return paymentOperationManagerProvider.get();
    }

    @Override
    public CardMetaDataRepository cardMetaDataRepository() {
        return cardMetaDataRepositoryProvider.get();
    }

    @Override
    public AddressViewModelSubComponent.Builder addressViewModelSubComponentBuilder() {
        // Returns a new builder on each call, all bound to this graph.
        return addressSubComponentProvider.get();
    }

    @Override
    public void inject(InjectionClient client) {
        // Dispatches on the client's class. Input-field factories get their provider by direct
        // field assignment, and the other three factory kinds through their members injectors. Any
        // other client throws IllegalArgumentException naming its class, so a new factory type
        // needs a branch here.
        if (client instanceof InputComponentViewModelFactory) {
            ((InputComponentViewModelFactory) client).subComponentProvider = inputComponentSubComponentProvider;
        } else if (client instanceof PayButtonViewModel.PayButtonFactory) {
            PayButtonViewModel_PayButtonFactory_MembersInjector.injectSubComponentProvider(
                    (PayButtonViewModel.PayButtonFactory) client, payButtonSubComponentProvider);
        } else if (client instanceof ErrorLabelViewModel.ErrorLabelViewModelFactory) {
            ErrorLabelViewModel_ErrorLabelViewModelFactory_MembersInjector.injectSubComponentProvider(
                    (ErrorLabelViewModel.ErrorLabelViewModelFactory) client, errorLabelSubComponentProvider);
        } else if (client instanceof SaveCardContainerViewModelFactory) {
            SaveCardContainerViewModelFactory_MembersInjector.injectSubComponentProvider(
                    (SaveCardContainerViewModelFactory) client, saveCardSubComponentProvider);
        } else {
            throw new IllegalArgumentException("The card graph does not inject " + client.getClass());
        }
    }

    // Builds the four input-field view models, making a new view model on each call. The payment
    // state manager, resource provider and metadata repository they receive are the graph's shared
    // instances.
    static final class InputComponentViewModelSubComponentImpl implements InputComponentViewModelSubComponent {
        private final CardComponentGraph graph;

        InputComponentViewModelSubComponentImpl(CardComponentGraph graph) {
            this.graph = graph;
        }

        @Override
        public CardNumberViewModel getCardNumberViewModel() {
            // The card number view model gets the most: besides mappers and styles, it receives a
            // scheme-choice use case and a card-type validator built from the module for this view
            // model alone. It also gets the metadata repository, onChange, onCardBinChanged and
            // the locale.
            return CardNumberViewModel_Factory.newInstance(graph.inputViewStyleMapperProvider.get(), graph.inputStateMapperProvider.get(),
                    graph.textLabelViewStyleMapperProvider.get(), graph.textLabelStateMapperProvider.get(),
                    graph.containerMapperProvider.get(), graph.cardValidatorProvider.get(), graph.paymentStateManagerProvider.get(),
                    graph.cardNumberStyleProvider.get(), graph.resourceProviderProvider.get(), graph.cardMetaDataRepositoryProvider.get(),
                    (UseCase) graph.validationModule.provideSchemeChoiceUiVisibilityUseCase(graph.supportedSchemesRepositoryProvider.get()),
                    graph.designTokens, graph.onChange, graph.onCardBinChanged, graph.localeProvider.get(),
                    graph.validationModule.provideCardTypeValidator(graph.paymentStateManagerProvider.get(), graph.resourceProviderProvider.get()));
        }

        @Override
        public ExpiryDateViewModel getExpiryDateViewModel() {
            // The expiry date gets its locale-aware style from expiryDateStyleProvider, plus the
            // validator, the shared manager and onChange.
            return ExpiryDateViewModel_Factory.newInstance(graph.inputViewStyleMapperProvider.get(), graph.inputStateMapperProvider.get(),
                    graph.cardValidatorProvider.get(), graph.paymentStateManagerProvider.get(), graph.expiryDateStyleProvider.get(),
                    graph.resourceProviderProvider.get(), graph.onChange);
        }

        @Override
        public CVVViewModel getCvvViewModel() {
            // The security-code style is built directly from the module on each call, not through
            // a provider like the other field styles.
            return CVVViewModel_Factory.newInstance(graph.inputViewStyleMapperProvider.get(), graph.inputStateMapperProvider.get(),
                    graph.cardValidatorProvider.get(), graph.paymentStateManagerProvider.get(),
                    graph.componentStyleModule.provideCvvStyle(graph.designTokens, graph.resourceProviderProvider.get()),
                    graph.resourceProviderProvider.get(), graph.onChange);
        }

        @Override
        public CardHolderNameViewModel getCardHolderNameViewModel() {
            // Unlike the card number, expiry date and security code, the card holder name takes no
            // validator from the graph.
            return CardHolderNameViewModel_Factory.newInstance(graph.inputViewStyleMapperProvider.get(), graph.inputStateMapperProvider.get(),
                    graph.paymentStateManagerProvider.get(), graph.cardHolderNameStyleProvider.get(), graph.resourceProviderProvider.get(),
                    graph.onChange);
        }
    }

    // Builds the pay button's view model, creating it together with a new style, button style
    // mapper and state mapper on each call.
    static final class PayButtonViewModelSubComponentImpl implements PayButtonViewModelSubComponent {
        private final CardComponentGraph graph;

        PayButtonViewModelSubComponentImpl(CardComponentGraph graph) {
            this.graph = graph;
        }

        @Override
        public PayButtonViewModel getPayButtonViewModel() {
            // Besides the shared manager and token repository, the view model receives a callback
            // that only logs the tap, and onError, through which failures reach onTokenResult.
            return PayButtonViewModel_Factory.newInstance(
                    ComponentStyleModule_ProvidePayButtonStyleFactory.providePayButtonStyle(graph.componentStyleModule, graph.designTokens,
                            graph.resourceProviderProvider.get()),
                    StyleMapperModule_ProvideButtonStyleMapperFactory.provideButtonStyleMapper(graph.styleMapperModule,
                            graph.textLabelViewStyleMapperProvider.get(), graph.containerMapperProvider.get()),
                    graph.styleMapperModule.provideButtonStyleToStateMapper(graph.textLabelStateMapperProvider.get()),
                    graph.paymentStateManagerProvider.get(), graph.tokenRepositoryProvider.get(), graph.resourceProviderProvider.get(),
                    graph.paymentButtonActionProvider.get(),
                    () -> {
                        // Logged through the graph's logger each time the view model calls this
                        // callback.
                        graph.loggerProvider.get().logInfo("Card pay button tapped");
                        return Unit.INSTANCE;
                    },
                    null, graph.onError, graph.logDetailsProvider.get());
        }
    }

    // Builds the error label's view model with its style, the label mappers, the shared manager
    // and rememberMe.
    static final class ErrorLabelViewModelSubComponentImpl implements ErrorLabelViewModelSubComponent {
        private final CardComponentGraph graph;

        ErrorLabelViewModelSubComponentImpl(CardComponentGraph graph) {
            this.graph = graph;
        }

        @Override
        public ErrorLabelViewModel getErrorLabelViewModel() {
            // rememberMe is null here when the component has no remember-me instance.
            return ErrorLabelViewModel_Factory.newInstance(
                    ComponentStyleModule_ProvideErrorLabelStyleFactory.provideErrorLabelStyle(graph.componentStyleModule, graph.designTokens),
                    graph.textLabelViewStyleMapperProvider.get(), graph.textLabelStateMapperProvider.get(),
                    graph.paymentStateManagerProvider.get(), graph.resourceProviderProvider.get(), graph.rememberMe);
        }
    }
}
