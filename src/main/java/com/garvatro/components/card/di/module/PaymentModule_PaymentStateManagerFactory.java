/*
 * Builds the PaymentStateManager from the supported schemes repository, the display CVV
 * repository, a StateFlow of PaymentState values and the card configuration. It gathers these from
 * their providers and passes them to the module's paymentStateManager method. get() reads all four
 * providers on every call, so each call can produce a separate manager unless the binding is
 * scoped elsewhere; the static method null-checks what the module returns.
 */
package com.garvatro.components.card.di.module;

import com.garvatro.components.card.ui.manager.PaymentStateManager;
import com.garvatro.components.interfaces.component.CardConfiguration;
import com.garvatro.components.interfaces.model.PaymentState;
import com.garvatro.components.ui.data.DisplayCvvRepository;
import com.garvatro.components.ui.data.SupportedSchemesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Provides a PaymentStateManager instance from PaymentModule.
 */
public final class PaymentModule_PaymentStateManagerFactory implements Factory<PaymentStateManager> {
  private final PaymentModule module;

  private final Provider<SupportedSchemesRepository> schemesRepositoryProvider;

  private final Provider<DisplayCvvRepository> displayCvvRepositoryProvider;

  /**
   * The wildcard lets a StateFlow of any PaymentState subtype be bound here and passed through
   * unchanged. Through this type the manager can read values but cannot emit into the flow, since
   * StateFlow exposes only reading.
   */
  private final Provider<StateFlow<? extends PaymentState>> flowProvider;

  private final Provider<CardConfiguration> configurationProvider;

  public PaymentModule_PaymentStateManagerFactory(PaymentModule module,
      Provider<SupportedSchemesRepository> schemesRepositoryProvider,
      Provider<DisplayCvvRepository> displayCvvRepositoryProvider,
      Provider<StateFlow<? extends PaymentState>> flowProvider,
      Provider<CardConfiguration> configurationProvider) {
    this.module = module;
    this.schemesRepositoryProvider = schemesRepositoryProvider;
    this.displayCvvRepositoryProvider = displayCvvRepositoryProvider;
    this.flowProvider = flowProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public PaymentStateManager get() {
    // Providers are resolved left to right, in the same order as the module method's parameters. A
    // provider that throws stops the call before the module runs.
    return paymentStateManager(module, schemesRepositoryProvider.get(), displayCvvRepositoryProvider.get(), flowProvider.get(), configurationProvider.get());
  }

  public static PaymentModule_PaymentStateManagerFactory create(PaymentModule module,
      Provider<SupportedSchemesRepository> schemesRepositoryProvider,
      Provider<DisplayCvvRepository> displayCvvRepositoryProvider,
      Provider<StateFlow<? extends PaymentState>> flowProvider,
      Provider<CardConfiguration> configurationProvider) {
    return new PaymentModule_PaymentStateManagerFactory(module, schemesRepositoryProvider, displayCvvRepositoryProvider, flowProvider, configurationProvider);
  }

  public static PaymentStateManager paymentStateManager(PaymentModule instance,
      SupportedSchemesRepository schemesRepository, DisplayCvvRepository displayCvvRepository,
      StateFlow<? extends PaymentState> flow, CardConfiguration configuration) {
    return Preconditions.checkNotNullFromProvides(instance.paymentStateManager(schemesRepository, displayCvvRepository, flow, configuration));
  }
}
