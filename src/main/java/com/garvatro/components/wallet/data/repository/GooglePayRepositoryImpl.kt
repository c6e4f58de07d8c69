/*
 * Wraps the Google Pay PaymentsClient: it makes a client for an activity and environment, turns
 * the readiness task into a suspending Boolean, and parses the JSON requests into the service's
 * types. The readiness listener runs directly on whichever thread completes the task.
 */
package com.garvatro.components.wallet.data.repository

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Talks to the Google Pay service: whether it can pay here, and the payment data task that the
 * payment sheet completes.
 */
class GooglePayRepositoryImpl {

    /**
     * The environment is a WalletConstants value, as GooglePayMediator passes it.
     */
    fun paymentsClient(activity: Activity, environment: Int): PaymentsClient =
        Wallet.getPaymentsClient(activity, Wallet.WalletOptions.Builder().setEnvironment(environment).build())

    /**
     * False when the service answers no or fails.
     */
    suspend fun isReadyToPay(client: PaymentsClient, request: String): Boolean = suspendCancellableCoroutine { continuation ->
        client.isReadyToPay(IsReadyToPayRequest.fromJson(request)).addOnCompleteListener(Executor(Runnable::run)) { task ->
            continuation.resume(task.isSuccessful && task.result == true)
        }
    }

    /**
     * The task is handed back as it is; the coordinator's launcher takes it and delivers the
     * sheet's result.
     */
    fun loadPaymentData(client: PaymentsClient, request: String): Task<PaymentData> =
        client.loadPaymentData(PaymentDataRequest.fromJson(request))
}
