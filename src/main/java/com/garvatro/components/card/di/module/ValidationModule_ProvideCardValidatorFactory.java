/*
 * Supplies a CardValidator built by ValidationModule from a SupportedSchemesRepository and a
 * ResourceProvider. get resolves both Providers and forwards them with the module to the static
 * provide method. That method calls the module's provideCardValidator and rejects a null result,
 * so the validator's construction rules stay in the module.
 */
package com.garvatro.components.card.di.module;

import com.garvatro.components.card.operations.api.CardValidator;
import com.garvatro.components.interfaces.ui.ResourceProvider;
import com.garvatro.components.ui.data.SupportedSchemesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ValidationModule_ProvideCardValidatorFactory implements Factory<CardValidator> {
  private final ValidationModule module;

  private final Provider<SupportedSchemesRepository> schemesRepositoryProvider;

  /**
   * Holds a Provider of ResourceProvider, despite the field name. The actual ResourceProvider is
   * obtained only when get runs.
   */
  private final Provider<ResourceProvider> resourceProvider;

  public ValidationModule_ProvideCardValidatorFactory(ValidationModule module,
      Provider<SupportedSchemesRepository> schemesRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.module = module;
    this.schemesRepositoryProvider = schemesRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public CardValidator get() {
    // The schemes repository is fetched before the resource provider, matching the module method's
    // parameter order. Nothing is cached, so every call triggers both lookups again.
    return provideCardValidator(module, schemesRepositoryProvider.get(), resourceProvider.get());
  }

  public static ValidationModule_ProvideCardValidatorFactory create(ValidationModule module,
      Provider<SupportedSchemesRepository> schemesRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new ValidationModule_ProvideCardValidatorFactory(module, schemesRepositoryProvider, resourceProvider);
  }

  public static CardValidator provideCardValidator(ValidationModule instance,
      SupportedSchemesRepository schemesRepository, ResourceProvider resourceProvider) {
    // checkNotNullFromProvides throws if the module returns null instead of a validator.
    return Preconditions.checkNotNullFromProvides(instance.provideCardValidator(schemesRepository, resourceProvider));
  }
}
