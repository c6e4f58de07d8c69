/*
 * Callable that reads events from one sensor through SensorDataCollector.collectSensorEvents, but
 * only when the owner's isEmulator setting is true. It passes the owner's width, totalMemory and
 * height settings as the numeric arguments. Otherwise it returns an empty list without touching
 * the sensor.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.hardware.Sensor;

import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;

public final class SecondarySensorReadTask implements Callable {
    public final SensorDataCollector owner;
    public final Sensor sensor;

    public SecondarySensorReadTask(SensorDataCollector sensorDataCollector, Sensor sensor) {
        this.owner = sensorDataCollector;
        this.sensor = sensor;
    }

    @Override
    public final Object call() {
        if (this.owner.settings.isEmulator) {
            return SensorDataCollector.collectSensorEvents(this.owner, this.sensor, this.owner.settings.width, this.owner.settings.totalMemory, this.owner.settings.height);
        }
        return CollectionsKt.emptyList();
    }
}
