package com.zalmeza.android.fpjs_pro_internal

/**
 * Empty callback; invoking it has no effect.
 */
internal object NoOpUnitCallback2 : () -> Unit {
    override fun invoke() {
    }
}
