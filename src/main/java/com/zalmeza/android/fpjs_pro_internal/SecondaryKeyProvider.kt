/*
 * Provides a function object that returns SecondaryKey.key(), with one shared instance kept in the
 * companion.
 */
package com.zalmeza.android.fpjs_pro_internal

class SecondaryKeyProvider : () -> String {
    override fun invoke(): String {
        return SecondaryKey.key()
    }

    companion object {
        val instance = SecondaryKeyProvider()
    }
}
