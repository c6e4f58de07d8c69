/*
 * Fetches the telephony service from the context, and the safe cast gives null when that service
 * is missing or of another type.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.telephony.TelephonyManager

internal class TelephonyManagerGetter(val context: Context): (LocationInput) -> TelephonyManager? {
    override fun invoke(input: LocationInput): TelephonyManager? {
        return context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    }
}
