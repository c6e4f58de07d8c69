/*
 * Gathers sensor readings for a caller that waits on a CountDownLatch. Each onSensorChanged call
 * counts the latch down and then appends the event's first three values, as a list of Floats, to
 * the LinkedList that the caller supplied.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;

import kotlin.collections.CollectionsKt;

public final class SensorValueListener implements SensorEventListener {
    public final CountDownLatch latch;

    public final LinkedList values;

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    public SensorValueListener(CountDownLatch countDownLatch, LinkedList linkedList) {
        super();
        this.latch = countDownLatch;
        this.values = linkedList;
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        // The countdown happens even for a null event, so the latch counts callbacks rather than
        // stored readings.
        this.latch.countDown();
        float[] fArr = null;
        if (sensorEvent != null) {
            fArr = sensorEvent.values;
        }
        if (fArr != null) {
            LinkedList linkedList = this.values;
            float[] fArr2 = fArr;
            // Events must carry at least three values. Only indices 0 to 2 are kept, so any
            // further component, such as a fourth value, is dropped.
            linkedList.add(CollectionsKt.listOf(Float.valueOf(fArr2[0]), Float.valueOf(fArr2[1]), Float.valueOf(fArr2[2])));
        }
    }
}
