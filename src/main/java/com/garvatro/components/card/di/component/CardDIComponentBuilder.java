/*
 * Collects each input of a card component's graph in a field, then creates a CardComponentGraph
 * from itself once every required input is present. The setters take Kotlin function types as raw
 * Function0, Function1 and Function2, because that is how Kotlin lambdas appear to Java, hence the
 * rawtypes suppression. Required setters reject null at once, and build then checks that none were
 * skipped. The nullable remember-me and address-configuration setters go through neither check.
 * Calling a setter twice keeps the last value.
 */
package com.garvatro.components.card.di.component;

import android.content.Context;

import com.garvatro.components.interfaces.Environment;
import com.garvatro.components.interfaces.component.AddressConfiguration;
import com.garvatro.components.interfaces.component.CardConfiguration;
import com.garvatro.components.interfaces.component.PaymentButtonAction;
import com.garvatro.components.interfaces.insight.LogDetails;
import com.garvatro.components.interfaces.insight.Logger;
import com.garvatro.components.interfaces.model.PaymentState;
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens;
import com.garvatro.components.rememberme.CheckoutRememberMe;
import com.garvatro.components.ui.data.DisplayCvvRepository;
import com.garvatro.components.ui.data.SupportedSchemesRepository;

import java.util.Locale;

import dagger.internal.Preconditions;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Builder of the card component's graph: every binding but the remember-me and the address
 * configuration ones must be given.
 */
@SuppressWarnings("rawtypes")
public final class CardDIComponentBuilder implements CardDIComponent.Builder {
    /**
     * The fields are package-private, so code in this package, such as CardComponentGraph, which
     * receives this builder in build, can read them directly.
     */
    Context context;
    Environment environment;
    String publicKey;
    DesignTokens designTokens;
    Locale locale;
    /**
     * The type uses ? extends because Kotlin's StateFlow is covariant in its value type, so a flow
     * of any PaymentState subtype fits.
     */
    StateFlow<? extends PaymentState> paymentStateFlow;
    SupportedSchemesRepository supportedSchemesRepository;
    DisplayCvvRepository displayCvvRepository;
    CardConfiguration cardConfiguration;
    Logger logger;
    LogDetails logDetails;
    PaymentButtonAction paymentButtonAction;
    /**
     * These two fields may stay null, because their setters store whatever is passed and build
     * does not check them.
     */
    CheckoutRememberMe rememberMe;
    AddressConfiguration addressConfiguration;
    /**
     * The token-result callback takes the result and a Boolean, so it is held as a two-argument
     * Function2.
     */
    Function2 onTokenResult;
    Function0 onChange;
    Function1 onCardBinChanged;
    /**
     * This is also a Function2, although the Kotlin callback takes one argument, because a suspend
     * lambda receives the coroutine continuation as an extra last argument.
     */
    Function2 onTokenized;

    @Override
    public CardDIComponentBuilder context(Context context) {
        // checkNotNull throws NullPointerException right here, so a null is reported where it is
        // passed rather than later at build.
        this.context = Preconditions.checkNotNull(context);
        return this;
    }

    @Override
    public CardDIComponentBuilder environment(Environment environment) {
        this.environment = Preconditions.checkNotNull(environment);
        return this;
    }

    @Override
    public CardDIComponentBuilder publicKey(String publicKey) {
        this.publicKey = Preconditions.checkNotNull(publicKey);
        return this;
    }

    @Override
    public CardDIComponentBuilder designTokens(DesignTokens designTokens) {
        this.designTokens = Preconditions.checkNotNull(designTokens);
        return this;
    }

    @Override
    public CardDIComponentBuilder locale(Locale locale) {
        this.locale = Preconditions.checkNotNull(locale);
        return this;
    }

    @Override
    public CardDIComponentBuilder paymentStateFlow(StateFlow<? extends PaymentState> paymentStateFlow) {
        this.paymentStateFlow = Preconditions.checkNotNull(paymentStateFlow);
        return this;
    }

    @Override
    public CardDIComponentBuilder supportedSchemesRepository(SupportedSchemesRepository repository) {
        this.supportedSchemesRepository = Preconditions.checkNotNull(repository);
        return this;
    }

    @Override
    public CardDIComponentBuilder displayCvvRepository(DisplayCvvRepository repository) {
        this.displayCvvRepository = Preconditions.checkNotNull(repository);
        return this;
    }

    @Override
    public CardDIComponentBuilder cardConfiguration(CardConfiguration configuration) {
        this.cardConfiguration = Preconditions.checkNotNull(configuration);
        return this;
    }

    @Override
    public CardDIComponentBuilder logger(Logger logger) {
        this.logger = Preconditions.checkNotNull(logger);
        return this;
    }

    @Override
    public CardDIComponentBuilder logDetails(LogDetails logDetails) {
        this.logDetails = Preconditions.checkNotNull(logDetails);
        return this;
    }

    @Override
    public CardDIComponentBuilder paymentButtonAction(PaymentButtonAction action) {
        this.paymentButtonAction = Preconditions.checkNotNull(action);
        return this;
    }

    @Override
    public CardDIComponentBuilder rememberMe(CheckoutRememberMe rememberMe) {
        // There is no null check here, so passing null after a value clears the earlier value.
        this.rememberMe = rememberMe;
        return this;
    }

    @Override
    public CardDIComponentBuilder addressConfiguration(AddressConfiguration configuration) {
        this.addressConfiguration = configuration;
        return this;
    }

    @Override
    public CardDIComponentBuilder onTokenResult(Function2 callback) {
        this.onTokenResult = Preconditions.checkNotNull(callback);
        return this;
    }

    @Override
    public CardDIComponentBuilder onChange(Function0 callback) {
        this.onChange = Preconditions.checkNotNull(callback);
        return this;
    }

    @Override
    public CardDIComponentBuilder onCardBinChanged(Function1 callback) {
        this.onCardBinChanged = Preconditions.checkNotNull(callback);
        return this;
    }

    @Override
    public CardDIComponentBuilder onTokenized(Function2 callback) {
        this.onTokenized = Preconditions.checkNotNull(callback);
        return this;
    }

    @Override
    public CardDIComponent build() {
        // The checks run in field order and stop at the first gap, throwing IllegalStateException
        // with the missing type's name. For example, with both context and locale unset, only
        // Context is reported.
        Preconditions.checkBuilderRequirement(context, Context.class);
        Preconditions.checkBuilderRequirement(environment, Environment.class);
        Preconditions.checkBuilderRequirement(publicKey, String.class);
        Preconditions.checkBuilderRequirement(designTokens, DesignTokens.class);
        Preconditions.checkBuilderRequirement(locale, Locale.class);
        Preconditions.checkBuilderRequirement(paymentStateFlow, StateFlow.class);
        Preconditions.checkBuilderRequirement(supportedSchemesRepository, SupportedSchemesRepository.class);
        Preconditions.checkBuilderRequirement(displayCvvRepository, DisplayCvvRepository.class);
        Preconditions.checkBuilderRequirement(cardConfiguration, CardConfiguration.class);
        Preconditions.checkBuilderRequirement(logger, Logger.class);
        Preconditions.checkBuilderRequirement(logDetails, LogDetails.class);
        Preconditions.checkBuilderRequirement(paymentButtonAction, PaymentButtonAction.class);
        // Both Function2 checks use the same class, so a missing onTokenResult and a missing
        // onTokenized give the same message, "kotlin.jvm.functions.Function2 must be set".
        Preconditions.checkBuilderRequirement(onTokenResult, Function2.class);
        Preconditions.checkBuilderRequirement(onChange, Function0.class);
        Preconditions.checkBuilderRequirement(onCardBinChanged, Function1.class);
        Preconditions.checkBuilderRequirement(onTokenized, Function2.class);
        // Each call makes a new graph instance, so two build calls give two separate graphs from
        // this one builder.
        return new CardComponentGraph(this);
    }
}
