/*
 * Gathers a fixed set of signal objects and returns the result of calling value() on each one, in
 * listing order.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object CollectedSignalsProvider : () -> List<Any?> {
    override fun invoke(): List<Any?> {
        // The returned list keeps this exact order with one entry per listed object, sixteen in
        // all, and null values stay in their slots.
        return listOf(
            FirstSignalName,
            SecondSignalName,
            BluetoothLambda,
            ProcessLambda,
            BatteryInfoSupplier,
            BootInfoSupplier,
            SeventhSignalName,
            EighthSignalName,
            NinthSignalName,
            TenthSignalName,
            EleventhSignalName,
            TwelfthSignalName,
            TimezoneLambda,
            FourteenthSignalName,
            StorageInfoSupplier,
            DrmInfoSupplier,
        ).map { it.value() }
    }

}
