/*
 * Points each incoming intent at GCMIntentService in this app's package and starts it through
 * startWakefulService, so the service gets the original action and extras.
 */
package com.obderen.gameflip.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

/**
 * Receives the GCM message broadcasts and hands each to GCMIntentService, holding a wake lock
 * until the service has handled it.
 */
public class GCMBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName service = new ComponentName(context.getPackageName(), GCMIntentService.class.getName());
        startWakefulService(context, intent.setComponent(service));
    }
}
