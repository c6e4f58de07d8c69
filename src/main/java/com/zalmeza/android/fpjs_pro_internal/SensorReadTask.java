/*
 * Callable that reads one sensor through SensorDataCollector.collectSensorEvents when the owner's
 * isRooted setting is true. It passes the cpuCores, bootTime and screenDensity settings from the
 * same object. With the flag off, it returns an empty list.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.hardware.Sensor;

import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;

public final class SensorReadTask implements Callable {
    public final SensorDataCollector owner;
    public final Sensor sensor;

    public SensorReadTask(SensorDataCollector sensorDataCollector, Sensor sensor) {
        this.owner = sensorDataCollector;
        this.sensor = sensor;
    }

    @Override
    public final Object call() {
        if (this.owner.settings.isRooted) {
            return SensorDataCollector.collectSensorEvents(this.owner, this.sensor, this.owner.settings.cpuCores, this.owner.settings.bootTime, this.owner.settings.screenDensity);
        }
        return CollectionsKt.emptyList();
    }
}
