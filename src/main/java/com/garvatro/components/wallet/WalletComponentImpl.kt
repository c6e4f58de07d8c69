/*
 * Shows the Google Pay button and turns the sheet's result into a payment. The button asks the
 * mediator to open the sheet. The coordinator later passes the outcome to handleActivityResult,
 * which either submits the token on the main scope or reports an error through the logger and the
 * merchant's onError callback.
 */
package com.garvatro.components.wallet

import android.app.Activity
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garvatro.components.core.GooglePaySubmitLambda
import com.garvatro.components.core.PaymentStateTrackingLambda
import com.garvatro.components.core.R
import com.garvatro.components.core.common.components.InternalCheckoutComponents
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.error.CheckoutErrorDetails
import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.uicustomisation.designtoken.ColorTokens
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Google Pay in the Flow: a button that opens the wallet sheet. The sheet's card token is paid
 * through the session as a Google Pay payment; a closed sheet leaves the payment as it was, and a
 * failed one is reported through onError.
 */
internal class WalletComponentImpl(
    private val checkoutComponents: InternalCheckoutComponents,
    private val mediator: GooglePayMediator,
) : WalletComponent {
    override val name: PaymentMethodName = PaymentMethodName.GooglePay

    /**
     * Submissions run on this main-thread scope, outside any composition.
     */
    private val scope = MainScope()

    /**
     * Availability is the mediator's readiness: a total must be present and the service must say
     * yes.
     */
    override suspend fun isAvailable(): Boolean = mediator.isReadyToPay()

    @Composable
    override fun Render() {
        val state by checkoutComponents.paymentStateFlow.collectAsState()
        // Default colour tokens apply when the merchant gave no appearance.
        val colors = checkoutComponents.configuration.appearance?.colorTokens ?: ColorTokens()
        val title = checkoutComponents.configuration.translation?.get(ComponentTranslationKey.GOOGLE_PAY)
            ?: stringResource(R.string.cko_google_pay)
        // Enabled only while no payment is under way: in the Default state, or after a decline so
        // the shopper can try again.
        Button(
            onClick = mediator::openPaymentSheet,
            enabled = state == PaymentState.Default || state is PaymentState.Declined,
            modifier = Modifier.fillMaxWidth().testTag("google_pay_button"),
            colors = ButtonDefaults.buttonColors(containerColor = Color(colors.colorPrimary), contentColor = Color(colors.colorInverse)),
        ) {
            // The icon has no content description, since the text beside it names the button.
            Icon(painterResource(R.drawable.cko_ic_google_pay), null, Modifier.size(24.dp))
            Spacer(Modifier.width(8.dp))
            Text(title)
        }
    }

    override fun handleActivityResult(resultCode: Int, paymentData: String) {
        // On failure paymentData carries the service's message, not JSON, so it is reported as it
        // is; an empty one falls back to a fixed text.
        when (resultCode) {
            Activity.RESULT_OK -> {
                // A sheet that succeeded but carries no readable token is reported as an error,
                // not submitted.
                val token = mediator.token(paymentData) ?: return reportError("Google Pay answered without a card token.")
                // The callback is read once here, before the coroutine starts, and that value is
                // the one the submit uses.
                val callback = checkoutComponents.componentCallback
                scope.launch {
                    // The submit runs inside PaymentStateTrackingLambda, which is invoked with
                    // this component.
                    PaymentStateTrackingLambda(checkoutComponents) {
                        GooglePaySubmitLambda(checkoutComponents, this@WalletComponentImpl, callback, token)(this)
                    }(this@WalletComponentImpl)
                }
            }
            // Logged at info level only, not as an error.
            Activity.RESULT_CANCELED -> checkoutComponents.logger.logInfo("Google Pay sheet closed without paying")
            else -> reportError(paymentData.ifEmpty { "Google Pay failed." })
        }
    }

    private fun reportError(message: String) {
        val error = CheckoutError.PaymentMethod(
            message,
            CheckoutErrorCode.TOKENIZATION_FAILED,
            CheckoutErrorDetails.PaymentMethod(
                checkoutComponents.logger.mobileSessionId,
                checkoutComponents.configuration.paymentSession.id,
                name,
            ),
        )
        // The error is logged before the merchant hears of it; with no onError set, only the log
        // records it.
        checkoutComponents.logger.logError(error)
        checkoutComponents.componentCallback.onError?.invoke(this, error)
    }
}
