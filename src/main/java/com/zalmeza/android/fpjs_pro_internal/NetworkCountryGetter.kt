/*
 * Returns the network operator's ISO country code from the telephony manager.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class NetworkCountryGetter(val holder: TelephonyHolder): () -> String{
    override fun invoke(): String {
        return holder.telephonyManager.networkCountryIso
    }

}
