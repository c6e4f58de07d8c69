/*
 * Wraps the wallet view model as a Boolean callback, passing each CVV focus change straight to it.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.wallet.WalletScreenViewModel

internal class CvvFocusChangedFunction(private val model: WalletScreenViewModel) : Function1<Boolean, Unit> {
    override fun invoke(hasFocus: Boolean) {
        this.model.onCvvFocusChanged(hasFocus)
    }
}
