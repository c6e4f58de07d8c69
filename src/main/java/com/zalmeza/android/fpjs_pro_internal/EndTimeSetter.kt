/*
 * Records the current time as the target ComponentData's end time.
 */
package com.zalmeza.android.fpjs_pro_internal

class EndTimeSetter(private val target: ComponentData) : () -> Unit {
    override fun invoke() {
        target.endTime = TimeUtils.currentTimeMillis()
    }
}
