package com.zalmeza.android.fpjs_pro_internal

internal class SimCountryIsoReader(
    private val holder: TelephonyHolder
) : () -> String {

    override operator fun invoke(): String {
        // Throws NullPointerException when the telephony manager or its ISO value is null.
        return holder.telephonyManager!!.simCountryIso!!
    }
}
