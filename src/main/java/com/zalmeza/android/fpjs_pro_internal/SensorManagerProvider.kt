package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.hardware.SensorManager

internal class SensorManagerProvider(
    private val context: Context
): () -> SensorManager? {
    override fun invoke(): SensorManager? {
        // Returns null when the service is unavailable instead of throwing.
        return context.getSystemService("sensor") as SensorManager?
    }
}
