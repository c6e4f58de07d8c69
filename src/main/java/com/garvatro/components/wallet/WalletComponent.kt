/*
 * A payment method component whose wallet sheet result is delivered through handleActivityResult.
 */
package com.garvatro.components.wallet

import com.garvatro.components.interfaces.api.PaymentMethodComponent

/**
 * The wallet payment method; it receives the result of the wallet sheet its coordinator opened.
 */
interface WalletComponent : PaymentMethodComponent {
    fun handleActivityResult(resultCode: Int, paymentData: String)
}
