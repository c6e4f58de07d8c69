/*
 * Wires the card payment flow. A PaymentStateManager is built from the scheme and CVV-display
 * repositories, the PaymentState flow and the card configuration. A PaymentOperationManager is
 * then built on that state manager, the token repository and the pay-button action.
 */
package com.garvatro.components.card.di.module

import com.garvatro.components.card.operations.PaymentOperationManager
import com.garvatro.components.card.operations.tokenisation.repository.TokenRepository
import com.garvatro.components.card.ui.manager.PaymentStateManager
import com.garvatro.components.interfaces.component.CardConfiguration
import com.garvatro.components.interfaces.component.PaymentButtonAction
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.ui.data.DisplayCvvRepository
import com.garvatro.components.ui.data.SupportedSchemesRepository
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.flow.StateFlow

@Module
class PaymentModule {
    @Provides
    fun paymentStateManager(
        schemesRepository: SupportedSchemesRepository,
        displayCvvRepository: DisplayCvvRepository,
        flow: StateFlow<PaymentState>,
        configuration: CardConfiguration,
    ): PaymentStateManager = PaymentStateManager(schemesRepository, displayCvvRepository, flow, configuration)

    /**
     * Both bindings are unscoped, so each request for a PaymentOperationManager also runs
     * paymentStateManager() again and gets a new PaymentStateManager.
     */
    @Provides
    fun paymentOperationManager(
        paymentStateManager: PaymentStateManager,
        tokenRepository: TokenRepository,
        action: PaymentButtonAction,
    ): PaymentOperationManager = PaymentOperationManager(paymentStateManager, tokenRepository, action)
}
