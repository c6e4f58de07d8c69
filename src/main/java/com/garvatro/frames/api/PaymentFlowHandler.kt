/*
 * Callbacks the merchant implements to follow the card form: submit, then success with the token
 * details or failure, or leaving the form.
 */
package com.garvatro.frames.api

import com.garvatro.tokenization.model.TokenDetails

/** How the card form reports to the merchant's screen. */
interface PaymentFlowHandler {
    /** The shopper pressed pay; tokenisation has started. */
    fun onSubmit()

    fun onSuccess(tokenDetails: TokenDetails)

    /** Tokenisation failed; [errorMessage] can be shown to the shopper, and the form stays open. */
    fun onFailure(errorMessage: String)

    /** The shopper left the form. */
    fun onBackPressed()
}
