/*
 * Returns the device's total memory in bytes from MemoryInfo.totalMem, which getMemoryInfo fills
 * in place.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.app.ActivityManager

class MemoryReader(private val provider: ActivityCollector) : () -> Long {
    override fun invoke(): Long {
        val memoryInfo = ActivityManager.MemoryInfo()
        provider.activityManager.getMemoryInfo(memoryInfo)
        return memoryInfo.totalMem
    }
}
