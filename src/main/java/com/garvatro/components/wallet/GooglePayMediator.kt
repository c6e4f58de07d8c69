/*
 * Sits between the wallet component and the Google Pay service: the mapper writes and reads the
 * JSON, the repository talks to the service, and the coordinator shows the sheet. The client is
 * made once, on first use, so injection has to happen before any call here.
 */
package com.garvatro.components.wallet

import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.model.paymentsession.PaymentMethod
import com.garvatro.components.wallet.common.GooglePayMapper
import com.garvatro.components.wallet.data.repository.GooglePayRepositoryImpl
import com.garvatro.components.wallet.wrapper.GooglePayFlowCoordinator
import com.google.android.gms.wallet.WalletConstants
import javax.inject.Inject

/**
 * Drives the Google Pay sheet for the session's wallet method: asks the service whether it can
 * pay, opens the sheet through the merchant's coordinator, and reads the card token out of the
 * sheet's answer. GooglePayComponent injects the repository and the mapper.
 */
class GooglePayMediator internal constructor(
    private val coordinator: GooglePayFlowCoordinator,
    private val paymentMethod: PaymentMethod,
    private val merchantName: String,
    private val publicKey: String,
    environment: Environment,
) {
    @Inject
    lateinit var repository: GooglePayRepositoryImpl

    @Inject
    lateinit var mapper: GooglePayMapper

    /**
     * Only PRODUCTION uses the live wallet; every other environment goes to the test one.
     */
    private val walletEnvironment =
        if (environment == Environment.PRODUCTION) WalletConstants.ENVIRONMENT_PRODUCTION else WalletConstants.ENVIRONMENT_TEST
    private val client by lazy { repository.paymentsClient(coordinator.activity, walletEnvironment) }

    /**
     * Google Pay is offered when the session gives its total and the service can pay here.
     */
    suspend fun isReadyToPay(): Boolean =
        paymentMethod.transactionInfo != null && repository.isReadyToPay(client, mapper.isReadyToPayRequest(paymentMethod, publicKey))

    fun openPaymentSheet() {
        // A session without a total yields no request, and the sheet is then not opened; no error
        // is reported.
        val request = mapper.paymentDataRequest(paymentMethod, merchantName, publicKey) ?: return
        // The sheet's outcome comes back through the coordinator's result handler, not from this
        // call.
        coordinator.launch(repository.loadPaymentData(client, request))
    }

    fun token(paymentData: String): String? = mapper.token(paymentData)
}
