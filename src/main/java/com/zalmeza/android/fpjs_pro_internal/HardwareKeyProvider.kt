/*
 * Provides a function object that returns HardwareLambda.key(), with one shared instance kept in
 * the companion.
 */
package com.zalmeza.android.fpjs_pro_internal

class HardwareKeyProvider : () -> String {
    override fun invoke(): String {
        return HardwareLambda.key()
    }

    companion object {
        val instance = HardwareKeyProvider()
    }
}
