/*
 * Builds a Google Pay request from the configured public key, the amount fixed at construction and
 * a fresh risk token. It then submits the request through the shared components for the wallet
 * component and returns the submission's result.
 */
package com.garvatro.components.core

import com.garvatro.components.core.common.components.InternalCheckoutComponents
import com.garvatro.components.interfaces.component.ComponentCallback
import com.garvatro.components.interfaces.model.PayRequestPayload
import com.garvatro.components.wallet.WalletComponent

import kotlinx.coroutines.CoroutineScope

class GooglePaySubmitLambda(
    private val components: InternalCheckoutComponents,
    private val walletComponent: WalletComponent,
    private val callback: ComponentCallback,
    private val amount: String
) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean {
        // The risk result is published with a null argument before each submission, so every call
        // gets its own token.
        val riskToken = components.riskManager.publishAndHandleRiskResult(null)
        val payload = PayRequestPayload.GooglePay(
            components.configuration.publicKey,
            amount,
            riskToken
        )
        return components.submitComponentPayment(walletComponent, callback, payload)
    }
}
