package com.zalmeza.android.fpjs_pro_internal

/**
 * Does nothing when invoked; fits wherever a () -> Unit callback is required.
 */
internal object NoOpUnitCallback : () -> Unit {
    override fun invoke() {
    }
}
