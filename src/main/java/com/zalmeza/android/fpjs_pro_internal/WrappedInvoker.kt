/*
 * Runs a LocationInput function by passing it the LocationInput object itself.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class WrappedInvoker(val function: (LocationInput) -> Any?) : () -> Any?{
    override fun invoke(): Any? {
        return function(LocationInput)
    }
}
