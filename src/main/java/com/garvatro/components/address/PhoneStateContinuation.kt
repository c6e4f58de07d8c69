/*
 * Holds the resume state for the view model's phone-state subscription, and each resume stores the
 * incoming result and re-enters subscribePhoneStateUpdated with this object.
 */
package com.garvatro.components.address

import com.garvatro.address.ui.edit.AddressEditViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation that resumes the view model's phone state subscription.
 */
internal class PhoneStateContinuation(
    private val model: AddressEditViewModel,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {

    private var result: Any? = null

    private var label = 0

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        result = `$result`
        // Sets the highest bit of label and keeps its lower bits.
        label = label or Integer.MIN_VALUE
        return model.subscribePhoneStateUpdated(this)
    }
}
