/*
 * Posts a notification directly from the broadcast, with no service or wake lock involved. A
 * missing subject or message, or missing extras, fall back to the offline strings. It shares
 * notification ID 1 and the "DEFAULT_NOTIFICATIONS" channel with AlarmService, so each replaces
 * the other's notification.
 */
package com.obderen.gameflip.scheduler;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.SplashScreenActivity;

/**
 * Posts a notification that opens the app with the "online" target.
 */
public class OnlineAlarmReceiver extends BroadcastReceiver {

    private static final String TAG = "OnlineAlarmReceiver";
    private static final int NOTIFICATION_ID = 1;
    /**
     * The builder posts to this channel ID, which is created here when missing.
     */
    private static final String ADMIN_CHANNEL_ID = "DEFAULT_NOTIFICATIONS";

    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "Intent:" + intent);

        String subject = null;
        String message = null;
        Bundle bundle = intent.getExtras();
        // Both branches end on the same offline strings, so the result is the same whether one key
        // or the whole bundle is missing.
        if (bundle != null && !bundle.isEmpty()) {
            Log.d(TAG, bundle.toString());
            subject = bundle.getString("subject", context.getString(R.string.offline_notif_header));
            message = bundle.getString("message", context.getString(R.string.offline_notif_message));
        }

        if (subject == null) {
            subject = context.getString(R.string.offline_notif_header);
        }

        if (message == null) {
            message = context.getString(R.string.offline_notif_message);
        }

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, ADMIN_CHANNEL_ID)
                        .setSmallIcon(R.drawable.gf_logo)
                        .setContentTitle(subject)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setContentText(message)
                        .setAutoCancel(true);
        Intent launchIntent = new Intent(context.getApplicationContext(), SplashScreenActivity.class);
        Bundle launchBundle = new Bundle();
        launchBundle.putString("subject", subject);
        launchBundle.putString("message", message);
        // The target is fixed here and not read from the incoming extras.
        launchBundle.putString("target", "online");
        launchIntent.putExtras(launchBundle);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // FLAG_CANCEL_CURRENT drops any PendingIntent with request code 0 for an equal intent and
        // makes a new one. Extras are not part of that equality, so the tap intent held by an
        // earlier AlarmService notification is cancelled too.
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        builder.setContentIntent(PendingIntent.getActivity(context.getApplicationContext(), 0, launchIntent,
                flags));

        builder
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context
                .NOTIFICATION_SERVICE);
        // The channel must exist before notify for the notification to appear on Android 8 and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(ADMIN_CHANNEL_ID,
                    context.getString(R.string.notifications_admin_channel_name), NotificationManager.IMPORTANCE_HIGH));
        }
        notificationManager.notify(NOTIFICATION_ID, builder.build());

    }
}
