/*
 * Groups a SensorManager with a DeviceSnapshot so sensor collection receives both through one
 * object. Both fields are fixed at construction.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.hardware.SensorManager;

/**
 * Зависимости для сбора sensors.
 */
public final class SensorDeps {

    public final SensorManager sensorManager;

    public final DeviceSnapshot sensorConfig;

    public SensorDeps(SensorManager sensorManager, DeviceSnapshot sensorConfig) {
        this.sensorManager = sensorManager;
        this.sensorConfig = sensorConfig;
    }
}
