/*
 * Drives the pay button. pay runs one tokenisation at a time and tells the handler on submit and
 * again on success or failure. isTokenizing keeps the button disabled until the request returns.
 */
package com.garvatro.frames.screen.paymentdetails

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvatro.frames.api.PaymentFlowHandler
import com.garvatro.frames.screen.manager.PaymentStateManager
import com.garvatro.tokenization.repository.TokenRepository
import kotlinx.coroutines.launch

/** The pay button: enabled while the card details are complete, it tokenises them and hands the result to the handler. */
class PaymentDetailsViewModel(
    private val paymentStateManager: PaymentStateManager,
    private val tokenRepository: TokenRepository,
    private val paymentFlowHandler: PaymentFlowHandler,
) : ViewModel() {
    var isTokenizing by mutableStateOf(false)
        private set

    val isPayEnabled: Boolean get() = paymentStateManager.isReadyForTokenization && !isTokenizing

    fun pay() {
        // Ignores taps while details are incomplete or a request is already running, so a double
        // tap sends only one request.
        if (!isPayEnabled) return
        isTokenizing = true
        paymentFlowHandler.onSubmit()
        viewModelScope.launch {
            // The request is built when the coroutine runs, from the manager's current values.
            tokenRepository.sendCardTokenRequest(paymentStateManager.cardTokenRequest())
                .onSuccess(paymentFlowHandler::onSuccess)
                .onFailure { paymentFlowHandler.onFailure(it.message ?: it.toString()) }
            // Cleared after either outcome, which re-enables the button if the details are still
            // complete.
            isTokenizing = false
        }
    }
}
