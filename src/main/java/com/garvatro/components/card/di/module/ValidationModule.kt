/*
 * Provides the card validators: CardValidator from the supported schemes and string resources,
 * CardTypeValidator from the payment state, and the scheme-choice visibility use case from the
 * supported schemes.
 */
package com.garvatro.components.card.di.module

import com.garvatro.components.card.operations.api.CardValidator
import com.garvatro.components.card.operations.validator.CardTypeValidator
import com.garvatro.components.card.ui.component.cardnumber.SchemeChoiceUiVisibilityUseCase
import com.garvatro.components.card.ui.manager.PaymentStateManager
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.ui.data.SupportedSchemesRepository
import dagger.Module
import dagger.Provides

@Module
class ValidationModule {
    /**
     * Only two arguments are passed, so currentMonth keeps its default and expiry checks use the
     * device clock.
     */
    @Provides
    fun provideCardValidator(schemesRepository: SupportedSchemesRepository, resourceProvider: ResourceProvider): CardValidator =
        CardValidator(schemesRepository, resourceProvider)

    @Provides
    fun provideCardTypeValidator(paymentStateManager: PaymentStateManager, resourceProvider: ResourceProvider): CardTypeValidator =
        CardTypeValidator(paymentStateManager, resourceProvider)

    @Provides
    fun provideSchemeChoiceUiVisibilityUseCase(schemesRepository: SupportedSchemesRepository): SchemeChoiceUiVisibilityUseCase =
        SchemeChoiceUiVisibilityUseCase(schemesRepository)
}
