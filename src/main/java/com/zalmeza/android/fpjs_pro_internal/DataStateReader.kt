/*
 * Maps the telephony manager's data-state code to a shared marker object, and throws for any code
 * outside -1 to 5.
 */
package com.zalmeza.android.fpjs_pro_internal

/**
 * Reads data state using [holder].
 */
internal class DataStateReader(val holder: TelephonyHolder) : () -> Any{
    override fun invoke(): Any {
        return when (holder.telephonyManager.dataState) {
            -1 -> NetworkLambda
            0 -> DataDisconnected
            1 -> DataConnecting
            2 -> DataConnected
            3 -> BatteryLambda
            4 -> DataDisconnecting
            5 -> ScreenLambda
            else -> throw Exception()
        }
    }
}
