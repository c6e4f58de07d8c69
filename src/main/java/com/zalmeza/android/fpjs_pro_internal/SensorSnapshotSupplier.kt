/*
 * Takes the collector from the components, casts it to SensorDataCollector and runs its two-sensor
 * collection; a collector of another type throws.
 */
package com.zalmeza.android.fpjs_pro_internal

class SensorSnapshotSupplier(
    private val components: SensorComponents
) : () -> com.zalmeza.android.fpjs_pro_internal.ListPair {
    override fun invoke(): com.zalmeza.android.fpjs_pro_internal.ListPair {
        val collector = components.collector as SensorDataCollector
        return collector.collectSensorData()
    }
}
