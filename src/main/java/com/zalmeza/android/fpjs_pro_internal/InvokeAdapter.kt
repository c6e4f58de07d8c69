/*
 * Adapts a no-argument function to take a LocationInput, which it ignores.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class InvokeAdapter(val function: () -> Any?) : (LocationInput) -> Any? {
    override fun invoke(input: LocationInput): Any? {
        return function()
    }
}
