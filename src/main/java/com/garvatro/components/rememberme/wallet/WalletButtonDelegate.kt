/*
 * Handles a tap on the wallet pay button. It ignores the tap while tokenization runs or a payment
 * is in progress or complete, and also when the optional callback declines. Otherwise it sets the
 * shared payment state to InProgress. It then either submits a new card with the current token or
 * runs the saved-card use case, and each path sets the state back to Default when it finishes.
 * Reads go through paymentStateRepository.flow and writes through stateFlow.
 */
package com.garvatro.components.rememberme.wallet

import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.rememberme.data.PaymentStateRepository
import com.garvatro.components.rememberme.model.RememberMeCallback
import com.garvatro.components.rememberme.model.WalletScreenViewState
import com.garvatro.components.rememberme.usecase.SubmitSavedCardUseCase
import com.garvatro.components.rememberme.utils.Constants

internal class WalletButtonDelegate(
    private val jwtTokenRepository: PrimitiveStateFlowRepository<String?>,
    private val onSubmitNewCard: suspend (
        jwtToken: String,
        defaultPaymentChecked: Boolean,
        onComplete: () -> Unit
    ) -> Unit,
    private val isTokenizationInProgress: () -> Boolean,
    private val submitSavedCardUseCase: SubmitSavedCardUseCase,
    private val viewStateRepository: PrimitiveStateFlowRepository<WalletScreenViewState?>,
    private val paymentStateRepository: PaymentStateRepository,
    private val rememberMeCallback: RememberMeCallback?
) {
    /**
     * This is true while tokenization runs or while the payment state is InProgress or Completed,
     * and onClick returns early in that case.
     */
    internal fun isPaymentInProgressOrComplete() =
        isTokenizationInProgress() || paymentStateRepository.flow.value in listOf(
            PaymentState.InProgress,
            PaymentState.Completed
        )

    internal suspend fun onClick() {
        if (isPaymentInProgressOrComplete()) {
            return
        }

        // A null callback or a null handler counts as permission to continue.
        val userAllowToContinue = rememberMeCallback?.handlePayButtonTap?.invoke() ?: true

        if (!userAllowToContinue) {
            return
        }

        rememberMeCallback?.onSubmit?.invoke()

        // If there is no view state, this returns before the payment state is changed, so the
        // state stays as it was.
        val viewState = viewStateRepository.flow.value ?: return
        // Setting this before submitting means a second tap during submission hits the guard in
        // isPaymentInProgressOrComplete.
        paymentStateRepository.stateFlow.value = PaymentState.InProgress

        // Only the add-card item's id leads to the new-card path, and every other selection is
        // treated as a saved card.
        val isAddCardFlow = viewState.selectedMethodId == Constants.ADD_CARD_ITEM_ID
        if (isAddCardFlow) {
            // When no token is present, nothing is submitted and the state returns to Default.
            jwtTokenRepository.flow.value?.let {
                onSubmitNewCard(it, viewState.defaultPaymentChecked) {
                    resetPaymentStateAfterAdd()
                }
            } ?: resetPaymentStateAfterAdd()
        } else {
            // The reset runs only when the use case calls the completion lambda, so the state
            // stays InProgress until then.
            submitSavedCardUseCase.execute {
                resetPaymentStateAfterSave()
            }
        }
    }

    private fun resetPaymentStateAfterAdd() {
        paymentStateRepository.stateFlow.value = PaymentState.Default
    }

    private fun resetPaymentStateAfterSave() {
        paymentStateRepository.stateFlow.value = PaymentState.Default
    }
}
