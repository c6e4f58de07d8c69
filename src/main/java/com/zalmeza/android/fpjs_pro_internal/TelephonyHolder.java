/*
 * Keeps the TelephonyManager that AgentConfig looks up from a Context, unchanged, in one final
 * field.
 */
package com.zalmeza.android.fpjs_pro_internal;

import android.telephony.TelephonyManager;

public final class TelephonyHolder {

    public final TelephonyManager telephonyManager;

    public TelephonyHolder(TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
    }
}
