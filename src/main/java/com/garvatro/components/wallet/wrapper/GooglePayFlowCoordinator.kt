/*
 * Registers the Google Pay result contract on the merchant's activity and launches the payment
 * data task through it. Each ApiTaskResult is turned into a result code and a string for the
 * handleActivityResult the merchant supplied.
 */
package com.garvatro.components.wallet.wrapper

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import com.garvatro.components.interfaces.api.FlowCoordinator
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.contract.ApiTaskResult
import com.google.android.gms.wallet.contract.TaskResultContracts

/**
 * Ties the wallet sheet to the merchant's activity; handleActivityResult hands the sheet's result
 * back to CheckoutComponents: RESULT_OK with the payment data JSON, RESULT_CANCELED when the
 * shopper closed the sheet, RESULT_ERROR (1) with the service's message when it failed.
 */
class GooglePayFlowCoordinator(
    val activity: Activity,
    val handleActivityResult: (resultCode: Int, paymentData: String) -> Unit,
) : FlowCoordinator {

    /**
     * The activity must be a ComponentActivity, or this cast throws during construction.
     */
    private val launcher: ActivityResultLauncher<Task<PaymentData>> = (activity as ComponentActivity).activityResultRegistry
        .register(RESULT_KEY, TaskResultContracts.GetPaymentDataResult(), ::onResult)

    internal fun launch(task: Task<PaymentData>) = launcher.launch(task)

    private fun onResult(result: ApiTaskResult<PaymentData>) {
        val status = result.status
        when {
            // A successful status with no PaymentData sends an empty string, which the mapper
            // reads as no token.
            status.isSuccess -> handleActivityResult(Activity.RESULT_OK, result.result?.toJson().orEmpty())
            // The service's CANCELED status is the shopper closing the sheet.
            status.statusCode == CommonStatusCodes.CANCELED -> handleActivityResult(Activity.RESULT_CANCELED, "")
            else -> handleActivityResult(RESULT_ERROR, status.statusMessage ?: "Google Pay failed (${status.statusCode})")
        }
    }

    companion object {
        /**
         * The value 1 keeps errors apart from RESULT_OK (-1) and RESULT_CANCELED (0).
         */
        const val RESULT_ERROR = 1
        private const val RESULT_KEY = "com.garvatro.components.wallet.GOOGLE_PAY"
    }
}
