/*
 * Reads ValueKey.instance.value on every call, and keeps no cached copy here.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object ValueKeyLazy: () -> Any? {
    override fun invoke(): Any? {
        return ValueKey.instance.value
    }

}
