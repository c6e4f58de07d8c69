/*
 * Records the current time as the target ComponentData's start time.
 */
package com.zalmeza.android.fpjs_pro_internal

class StartTimeSetter(private val target: ComponentData) : () -> Unit {
    override fun invoke() {
        target.startTime = TimeUtils.currentTimeMillis()
    }
}
