package com.zalmeza.android.fpjs_pro_internal

internal object SignalKeyNameProvider : () -> String {
    /**
     * Reads the name from SignalKeyName on every call rather than caching it.
     */
    override fun invoke(): String = SignalKeyName.instance.value()
}
