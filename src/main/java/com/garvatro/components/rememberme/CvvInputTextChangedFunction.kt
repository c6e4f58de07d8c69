/*
 * Wraps the wallet view model as a String callback, forwarding each new CVV input text to it
 * unchanged.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.wallet.WalletScreenViewModel

internal class CvvInputTextChangedFunction(
    private val model: WalletScreenViewModel
) : Function1<String, Unit> {
    override fun invoke(newValue: String) {
        this.model.onCvvInputTextChanged(newValue)
    }
}
