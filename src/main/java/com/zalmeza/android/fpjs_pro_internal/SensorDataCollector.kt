/*
 * Samples the accelerometer and gyroscope through a shared executor and returns both readings as a
 * pair of lists, with failures turning into empty lists. The static helper is the blocking
 * sampler. It hands a listener a latch and a list, registers it, waits until the requested number
 * of events or the timeout, then unregisters. A null sensor or manager gives an empty list at
 * once.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.hardware.Sensor
import android.hardware.SensorManager
import java.util.LinkedList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class SensorDataCollector(
    val sensorManager: SensorManager?,
    val settings: DeviceSnapshot
) : MarkerType {

    companion object {
        @JvmStatic
        fun collectSensorEvents(
            collector: SensorDataCollector,
            sensor: Sensor?,
            eventCount: Int,
            timeoutMs: Long,
            samplingPeriod: Int
        ): List<Any?> {
            if (sensor == null || collector.sensorManager == null) return emptyList()
            // With eventCount 50, fifty events release the wait early; fewer events make it wait
            // the full timeout.
            val latch = CountDownLatch(eventCount)
            val list = LinkedList<Any?>()
            val listener = SensorValueListener(latch, list)
            collector.sensorManager.registerListener(listener, sensor, samplingPeriod)
            try {
                // The await outcome is ignored, so a timeout returns whatever partial events
                // arrived, possibly none.
                latch.await(timeoutMs, TimeUnit.MILLISECONDS)
            } catch (e: InterruptedException) {
                // Ignore
            }
            // Unregistering before returning stops further callbacks from appending to the list
            // the caller receives.
            collector.sensorManager.unregisterListener(listener)
            return list
        }
    }

    fun collectSensorData(): com.zalmeza.android.fpjs_pro_internal.ListPair {
        val result = runCatching {
            // A null manager throws here and the outer runCatching turns that into two empty
            // lists; a missing sensor yields null and is passed to the read task.
            val accelerometer = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            val gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)

            val primaryFuture = runCatching {
                ExecutorHolder.executor.submit(SensorReadTask(this, accelerometer))
            }
            val secondaryFuture = runCatching {
                ExecutorHolder.executor.submit(SecondarySensorReadTask(this, gyroscope))
            }

            // A failed submit or read falls back to an empty list below
            val accelerometerData = primaryFuture.mapCatching { it.get() }
            // get() blocks per task, but both tasks were submitted first, so the two reads can
            // overlap.
            val gyroscopeData = secondaryFuture.mapCatching { it.get() }

            val (rawAccel, rawGyro) = accelerometerData to gyroscopeData
            // These casts run inside the outer runCatching, so a non-list result empties both
            // lists, not just its own.
            ListPair(
                rawAccel.getOrDefault(emptyList<Any?>()) as List<Any?>,
                rawGyro.getOrDefault(emptyList<Any?>()) as List<Any?>
            )
        }

        return result.getOrDefault(ListPair(emptyList(), emptyList()))
    }
}
