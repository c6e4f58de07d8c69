/*
 * Drives a pay button: it maps one ButtonStyle into a view style and a button state, gates taps,
 * and starts card tokenization. pay() is the entry point. It disables the button and flags card
 * validation on the shared PaymentStateManager. It then either launches a PayRequestSender with a
 * CardTokenRequest or reports invalid card fields through onError. resetPayButton clears the
 * validation flag and, when asked, re-enables the button; both the request's success and error
 * callbacks call it. Readiness comes from the manager's flow, held as an eagerly started StateFlow
 * so pay() can read it without suspending.
 */
package com.garvatro.components.card.ui.component.paybutton

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.garvatro.components.card.PayRequestSender
import com.garvatro.components.card.PaymentStateObserver
import com.garvatro.components.card.di.base.InjectionClient
import com.garvatro.components.card.di.base.Injector
import com.garvatro.components.card.di.component.PayButtonViewModelSubComponent
import com.garvatro.components.card.operations.tokenisation.network.model.CardTokenRequest
import com.garvatro.components.card.operations.tokenisation.repository.TokenRepository
import com.garvatro.components.card.ui.manager.PaymentStateManager
import com.garvatro.components.card.utils.extensions.hasInvalidCardFieldsForComponentSubmit
import com.garvatro.components.card.utils.extensions.toTokenRequest
import com.garvatro.components.interfaces.component.PaymentButtonAction
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.error.CheckoutErrorDetails
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.mapper.Mapper
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.ui.model.state.InternalButtonState
import com.garvatro.components.ui.model.style.base.ButtonStyle
import com.garvatro.components.ui.model.style.view.InternalButtonViewStyle
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PayButtonViewModel @Inject constructor(
    @Suppress("UnusedPrivateProperty")
    style: ButtonStyle,
    buttonStyleMapper: Mapper<ButtonStyle, InternalButtonViewStyle>,
    buttonStateMapper: Mapper<ButtonStyle, InternalButtonState>,
    internal val paymentStateManager: PaymentStateManager,
    internal val tokenRepository: TokenRepository,
    val resourceProvider: ResourceProvider,
    internal val paymentButtonAction: PaymentButtonAction,
    private val onButtonClick: () -> Unit,
    internal val handlePayButtonTap: (suspend () -> Boolean)?,
    private val onError: ((CheckoutError) -> Unit)?,
    private val logDetails: LogDetails
) : ViewModel() {

    /**
     * Both values are computed once at construction from the same style.
     */
    val buttonState: InternalButtonState = buttonStateMapper.map(style)
    val buttonStyle: InternalButtonViewStyle = buttonStyleMapper.map(style)

    /**
     * Gate for pay(). It is false from the moment a tap is accepted until something sets it back
     * to true, so repeat taps in between are ignored. It is exposed read-only as isButtonReady.
     */
    internal val payEnabled = mutableStateOf(true)

    internal val paymentState: StateFlow<PaymentState>
        get() = paymentStateManager.paymentState

    internal val isButtonReady: State<Boolean>
        get() = payEnabled

    /**
     * Starts collecting immediately with an initial value of false. Until the manager's flow first
     * emits, a tap takes the not-ready branch of pay().
     */
    private val readyForTokenization: StateFlow<Boolean> = paymentStateManager.isReadyForTokenization().stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = false
    )

    internal val isReadyForTokenization: StateFlow<Boolean>
        get() = readyForTokenization

    init {
        // Forces the mapped state to enabled, whatever buttonStateMapper produced for isEnabled.
        buttonState.isEnabled.value = true
        // The observer runs in viewModelScope, so it is cancelled when this ViewModel is cleared.
        viewModelScope.launch(
            block = PaymentStateObserver(
                viewModel = this
            )
        )
    }

    internal fun resetPayButton(shouldSetValidationToFalse: Boolean) {
        with(paymentStateManager.isCardValidationTriggered) {
            // Retries compareAndSet until it succeeds, so the flag ends up false even if another
            // writer changes it between the read and the write.
            while (true) {
                val old = value
                if (compareAndSet(old, false)) {
                    break
                }
            }
        }
        // Passing false leaves payEnabled as it is. For example, after a successful non-TOKENIZE
        // request the button stays disabled.
        if (shouldSetValidationToFalse) {
            payEnabled.value = true
        }
    }

    internal fun handleInvalidCardComponentError() {
        // Nothing is reported when the extension finds no invalid fields, or when onError is null.
        if (hasInvalidCardFieldsForComponentSubmit(paymentStateManager)) {
            onError?.invoke(
                CheckoutError.Submit(
                    message = "One or more card fields are invalid",
                    code = CheckoutErrorCode.COMPONENT_INVALID,
                    details = CheckoutErrorDetails.Submit(
                        mobileSessionId = logDetails.mobileSessionId,
                        paymentSessionId = logDetails.paymentSessionId,
                        componentName = logDetails.type
                    )
                )
            )
        }
    }

    fun pay() {
        // Ignores taps while a payment is in progress or completed, or while an earlier tap still
        // holds payEnabled at false.
        if (paymentStateManager.isPaymentInProgressOrCompleted().not() &&
            payEnabled.value
        ) {
            payEnabled.value = false

            // Set before the readiness check; every outcome below later clears it through
            // resetPayButton.
            paymentStateManager.isCardValidationTriggered.value = true

            if (readyForTokenization.value) {
                onButtonClick()
                // onButtonClick fires only when a request is actually sent. The vault token is
                // used when a remember-me JWT is present. On success, the button re-enables only
                // for TOKENIZE; with any other action, validation is cleared but payEnabled stays
                // false. On error, the button always re-enables.
                viewModelScope.launch(
                    block = PayRequestSender(
                        viewModel = this@PayButtonViewModel,
                        request = CardTokenRequest(
                            tokenRequest = paymentStateManager.toTokenRequest(
                                shouldUseVaultToken = paymentStateManager.rememberMeJWTTokenOrNull() != null
                            ),
                            onActionSuccess = {
                                resetPayButton(paymentButtonAction == PaymentButtonAction.TOKENIZE)
                            },
                            onError = {
                                resetPayButton(true)
                            },
                            rememberMeToken = paymentStateManager.rememberMeJWTToken.value
                        )
                    )
                )
            } else {
                // Not ready: validation is cleared, payEnabled is then set to true whatever the
                // action, and invalid fields are reported.
                resetPayButton(paymentButtonAction == PaymentButtonAction.TOKENIZE)
                payEnabled.value = true
                handleInvalidCardComponentError()
            }
        }
    }

    /**
     * Ignores modelClass and returns a PayButtonViewModel from a newly built subcomponent on every
     * call, so the cast holds only when T is that class.
     */
    class PayButtonFactory(
        private val injector: Injector
    ) : ViewModelProvider.Factory, InjectionClient {

        @Inject
        lateinit var subComponentProvider: Provider<PayButtonViewModelSubComponent.Builder>

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Must run before the provider is read, because it fills the lateinit field; reading
            // the field earlier throws UninitializedPropertyAccessException.
            injector.inject(this)

            val viewModel = subComponentProvider.get().build().payButtonViewModel

            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
    }
}
