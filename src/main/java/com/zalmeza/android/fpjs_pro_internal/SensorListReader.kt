/*
 * Lists every sensor the SensorManager reports for TYPE_ALL as SensorEntry name and vendor pairs.
 * The list keeps the manager's order and is empty when no sensors are reported.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.hardware.Sensor

class SensorListReader(private val sensorSource: SensorCollector) :
    () -> List<SensorEntry> {
    override fun invoke(): List<SensorEntry> {
        return sensorSource.sensorManager.getSensorList(Sensor.TYPE_ALL).map { sensor ->
            SensorEntry(
                sensor.name,
                sensor.vendor
            )
        }
    }
}
