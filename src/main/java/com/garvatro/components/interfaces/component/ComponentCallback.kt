package com.garvatro.components.interfaces.component

import com.garvatro.components.interfaces.api.PaymentMethodComponent
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.model.ApiCallResult
import com.garvatro.components.interfaces.model.CallbackResult
import com.garvatro.components.interfaces.model.CardMetadata
import com.garvatro.components.interfaces.model.TokenizationResult

/**
 * Merchant callbacks. onSuccess gets the payment id. handleSubmit, when set, receives the payment
 * session data and submits it through the merchant's backend instead of the SDK.
 */
data class ComponentCallback(
    val onReady: ((PaymentMethodComponent) -> Unit)? = null,
    val onChange: ((PaymentMethodComponent) -> Unit)? = null,
    val onSubmit: ((PaymentMethodComponent) -> Unit)? = null,
    val onSuccess: ((PaymentMethodComponent, String) -> Unit)? = null,
    val onError: ((PaymentMethodComponent, CheckoutError) -> Unit)? = null,
    val onCardBinChanged: ((CardMetadata) -> CallbackResult)? = null,
    val onTokenized: (suspend (TokenizationResult) -> CallbackResult)? = null,
    val handleSubmit: (suspend (sessionData: String) -> ApiCallResult)? = null,
)
