/*
 * Turns a fired expiry alarm into a notification on the IntentService worker thread, then releases
 * the wake lock AlarmReceiver took. Subject and message come from the extras, with string-resource
 * fallbacks, and a tap opens SplashScreenActivity with the subject, message and target passed
 * along. It posts under ID 1 on the "DEFAULT_NOTIFICATIONS" channel, the same pair
 * OnlineAlarmReceiver uses, so a newer notification from either replaces the shown one.
 */
package com.obderen.gameflip.scheduler;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.SplashScreenActivity;

public class AlarmService extends IntentService {

    private static final String TAG = "AlarmService";
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "DEFAULT_NOTIFICATIONS";

    public AlarmService() {
        super("AlarmService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "Intent:" + intent);

        String subject = null;
        String message = null;
        String target = null;
        Bundle bundle = intent.getExtras();
        // With extras present, missing keys fall back to the offline strings. With no or empty
        // extras, both fields stay null and get the listing-expiry strings below.
        if (bundle != null && !bundle.isEmpty()) {
            Log.d(TAG, bundle.toString());
            subject = bundle.getString("subject", getString(R.string.offline_notif_header));
            message = bundle.getString("message", getString(R.string.offline_notif_message));
            target = bundle.getString("target", "");
        }

        if (subject == null) {
            subject = getString(R.string.alarm_listing_expiration_subject);
        }

        if (message == null) {
            message = getString(R.string.alarm_listing_expiration_message);
        }

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(getBaseContext(), CHANNEL_ID)
                        .setSmallIcon(R.drawable.gf_logo)
                        .setContentTitle(subject)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setContentText(message)
                        .setAutoCancel(true);
        Intent launchIntent = new Intent(getApplicationContext(), SplashScreenActivity.class);
        Bundle launchBundle = new Bundle();
        launchBundle.putString("subject", subject);
        launchBundle.putString("message", message);
        // target is null only when there were no extras, and then the launch bundle carries no
        // target.
        if (target != null) {
            launchBundle.putString("target", target);
        }
        launchIntent.putExtras(launchBundle);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this activity and
        // overwrites its extras with the latest values.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        builder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, launchIntent,
                flags));

        builder
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context
                .NOTIFICATION_SERVICE);
        // On Android 8 and later, a notification on a channel that does not exist is not shown, so
        // the channel is created first; repeating the call for an existing ID is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.notifications_admin_channel_name), NotificationManager.IMPORTANCE_HIGH));
        }
        notificationManager.notify(NOTIFICATION_ID, builder.build());

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        AlarmReceiver.completeWakefulIntent(intent);
    }
}
