/*
 * Hosts a card-entry form from the payment library and returns the resulting card token to the
 * caller. onCreate builds the form config from the live or sandbox key and this package's theme,
 * and paymentFlowHandler reports the outcome. Success sets RESULT_OK with the token under
 * TOKEN_RESULT and closes. Failure only shows a toast, so the form stays open for another try.
 */
package com.obderen.gameflip.activity.buy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.activity.ComponentActivity

import com.garvatro.base.model.Environment
import com.garvatro.frames.api.PaymentFlowHandler
import com.garvatro.frames.api.PaymentFormMediator
import com.garvatro.frames.screen.paymentform.model.PaymentFormConfig
import com.garvatro.frames.style.theme.paymentform.PaymentFormStyleProvider
import com.garvatro.tokenization.model.TokenDetails
import com.obderen.gameflip.libs.Utils

class AddCheckoutComCreditCardActivity : ComponentActivity() {

    private val TAG = "AddCheckoutCreditCardActivity";

    private val paymentFlowHandler = object : PaymentFlowHandler {
        override fun onSubmit() { Log.d(TAG, "User submits card details") }

        override fun onSuccess(tokenDetails: TokenDetails) {
            Log.d(TAG, "Success got token");
            val resultIntent = Intent()
            resultIntent.putExtra("TOKEN_RESULT", tokenDetails.token);
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }

        override fun onFailure(errorMessage: String) {
            Toast.makeText(this@AddCheckoutComCreditCardActivity, errorMessage, Toast.LENGTH_LONG)
                .show();
            Log.d(TAG, "Error: $errorMessage")
        }

        // Finishes without setResult, so the caller receives RESULT_CANCELED.
        override fun onBackPressed() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // One flag picks both the public key and the matching environment, so the key and
        // environment always agree.
        val prod = Utils.isLive(applicationContext);
        val key = if (prod)  "pk_PLACEHOLDER" else "pk_sbox_PLACEHOLDER";
        val paymentFormConfig = PaymentFormConfig(
            key,
            applicationContext,
            if (prod)  Environment.PRODUCTION else Environment.SANDBOX,
            PaymentFormStyleProvider.provide(AddCheckoutComCreditCardStyle.providePaymentFormTheme()),
            paymentFlowHandler,
            emptyList()
        )
        PaymentFormMediator(paymentFormConfig).setActivityContent(this)

        // Looked up after setActivityContent, so the insets are padded around the content the form
        // installed.
        val v = findViewById<View>(android.R.id.content) as View
        Utils.padInsets(v);
    }
}
