package com.garvatro.components.wallet.wrapper

import android.app.Activity
import com.garvatro.components.interfaces.api.FlowCoordinator

/**
 * Ties the wallet sheet to the merchant's activity; handleActivityResult hands the sheet's result
 * back to CheckoutComponents.
 */
class GooglePayFlowCoordinator(
    val activity: Activity,
    val handleActivityResult: (resultCode: Int, paymentData: String) -> Unit,
) : FlowCoordinator
