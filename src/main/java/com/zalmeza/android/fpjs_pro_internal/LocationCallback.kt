/*
 * Writes a received location into the Deferred and counts down its latch; once the latch has
 * reached zero, later calls write nothing, so the first result stays.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.location.Location

internal class LocationCallback(
    private val state: Deferred
): (Location?) -> Unit {
    override fun invoke(result: Location?) {
        when (state.latch.count) {
            0L -> state.callbacks
            else -> {
                state.result = result
                state.latch.countDown()
            }
        }
    }

}
