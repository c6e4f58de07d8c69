/*
 * Reacts to the boot-completed broadcast by asking a new AlarmReceiver to set the listing alarms
 * up again.
 */
package com.obderen.gameflip.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the listing-expiry alarms again after the device restarts, since alarms do not survive a
 * reboot. AlarmReceiver.setupListingAlarms enables this receiver.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            new AlarmReceiver().setupListingAlarms(context, true);
        }
    }
}
