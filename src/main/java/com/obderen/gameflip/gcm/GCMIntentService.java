/*
 * Turns incoming Google Cloud Messaging intents into a status-bar notification that opens the
 * splash screen. onHandleIntent runs on the IntentService worker thread. It checks the user's
 * notification preference and the message type, then hands the payload bundle to sendNotification,
 * which builds and posts the notification. After that the intent goes back to
 * GCMBroadcastReceiver, so the wake lock it took when starting this service is released.
 */
package com.obderen.gameflip.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.SplashScreenActivity;

public class GCMIntentService extends IntentService {
    public static final String PUSH_NOTIFICATION_BUNDLE = "pushNotificationBundle";
    private static final String TAG = "GCMIntentService";
    /**
     * Every notification is posted under this one id, so a new push replaces the one already
     * showing instead of stacking beside it.
     */
    private static final int NOTIFICATION_ID = 1;

    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder builder;

    public GCMIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        Log.d(TAG, "Received message intent: " + intent.toString());
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);
        // The preference defaults to true, so notifications show until the user turns ENABLE_NOTIF
        // off.
        SharedPreferences sharedPref = this.getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE);
        boolean enabledNotifs = sharedPref.getBoolean("ENABLE_NOTIF", true);
        if (enabledNotifs) {
            // Send-error, deleted and regular messages all produce the same notification from
            // their extras; any other message type is only acknowledged.
            if (!extras.isEmpty()) {
                if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                    Log.d(TAG, "Received send error from GCM");
                    sendNotification(extras);
                } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                    Log.d(TAG, "Received delete from GCM");
                    sendNotification(extras);
                } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                    Log.d(TAG, "Received regular message from GCM");
                    Log.i(TAG, "Received: " + extras.toString());
                    sendNotification(extras);
                }
            }
        }
        // Release the wake lock held by the receiver for every delivered intent
        GCMBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void sendNotification(Bundle data) {

        String title = data.getString("subject");
        String msg = data.getString("message");
        String target = data.getString("target");
        String object = data.getString("object");
        String role = data.getString("role");

        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing or empty subject falls back to the app name as the title.
        if (title == null || title.isEmpty()) {
            title = "Gameflip";
        }
        Intent intent = new Intent(this, SplashScreenActivity.class);
        // The whole push payload travels to SplashScreenActivity as extras, so that screen can act
        // on the message after a tap.
        intent.putExtras(data);
        // FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 0, so tapping the
        // notification delivers this message's extras rather than stale ones from a previous push.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.gf_logo)
                        .setContentTitle(title)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                        .setContentText(msg).setAutoCancel(true);

        mBuilder.setContentIntent(contentIntent);
        // The lights, vibration and sound flags are ORed into one bitmask, which tells the builder
        // to use the system defaults for all three.
        int defaults = 0;
        defaults = defaults | Notification.DEFAULT_LIGHTS;
        defaults = defaults | Notification.DEFAULT_VIBRATE;
        defaults = defaults | Notification.DEFAULT_SOUND;

        mBuilder.setDefaults(defaults);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }
}
