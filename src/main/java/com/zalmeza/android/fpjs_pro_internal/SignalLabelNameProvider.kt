package com.zalmeza.android.fpjs_pro_internal

internal object SignalLabelNameProvider : () -> String {
    /**
     * Reads the name from SignalLabelName on every call rather than caching it.
     */
    override fun invoke(): String = SignalLabelName.instance.value()
}
