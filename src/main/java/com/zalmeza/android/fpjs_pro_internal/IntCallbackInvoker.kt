/*
 * Binds a fixed int to a callback so it runs later without arguments.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class IntCallbackInvoker(val value: Int, val callback: (Int) -> Unit) : () -> Unit{
    override fun invoke() {
        callback(value)
    }
}
