/*
 * Keeps the SensorManager it is given, unchanged, in one final field.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.hardware.SensorManager;

public final class SensorCollector {

    public final SensorManager sensorManager;

    public SensorCollector(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
    }
}
