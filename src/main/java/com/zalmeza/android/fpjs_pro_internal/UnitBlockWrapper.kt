/*
 * Wraps a lambda in a class whose invoke runs it once per call.
 */
package com.zalmeza.android.fpjs_pro_internal

class UnitBlockWrapper(private val block: () -> Unit) : () -> Unit {
    override fun invoke() {
        block()
    }
}
