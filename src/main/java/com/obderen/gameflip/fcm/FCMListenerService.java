/*
 * Keeps the server's copy of this device's Firebase Cloud Messaging token current and turns
 * incoming data messages into local notifications. Tokens arrive by two routes: updateToken
 * requests the current one, and onNewToken receives refreshes. Both routes call registerToken,
 * which PUTs the token to the account profile endpoint. Only after that request succeeds is the
 * token cached in shared preferences with the app version code. onMessageReceived checks a stored
 * user opt-out flag first. It then posts a high-priority notification that opens
 * SplashScreenActivity with the message fields as extras.
 */
package com.obderen.gameflip.fcm;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.SplashScreenActivity;
import com.obderen.gameflip.libs.Utils;

import java.util.Map;

public class FCMListenerService extends FirebaseMessagingService {
	private static final String TAG = "FCMListenerService";
	private static final String ADMIN_CHANNEL_ID = "DEFAULT_NOTIFICATIONS";
	private NotificationManager notificationManager;
	/**
	 * Shared across calls and guarded by the class lock of the synchronized updateToken. Once set
	 * it stays set, so later calls without force return without fetching again, even when the
	 * earlier fetch failed.
	 */
	private static OnCompleteListener<String> completeListener;

	public static synchronized void updateToken(final Context context) {
		updateToken(context, false);
	}

	public static synchronized void updateToken(final Context context, boolean force) {
		if(force) {
			// Clearing the guard makes the check below pass, so a forced call always starts a new
			// token fetch.
			completeListener = null;
		}
		if(completeListener == null) {
			completeListener = new OnCompleteListener<String>() {
				@Override
				public void onComplete(@NonNull Task<String> task) {
					if (!task.isSuccessful()) {
						Log.w(TAG, "Fetching FCM registration token failed", task.getException());
						return;
					}
					// Get new FCM registration token
					String token = task.getResult();
					registerToken(context, token);
				}
			};
			FirebaseMessaging.getInstance().getToken().addOnCompleteListener(completeListener);
		}
	}

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		remoteMessage.getFrom();
        Map<String, String> data = remoteMessage.getData();
		SharedPreferences prefs = this.getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE);
		// Defaults to false, so notifications are shown unless this key was explicitly stored as
		// true.
		boolean userNotificationDisabled = prefs.getBoolean("NOTIF_PERM_GRANTED_BUT_USER_DISABLED", false);
		Log.d(TAG, "From: " + remoteMessage.getFrom());

		if(userNotificationDisabled) {
			Log.d(TAG, "Received message but won't display due to user preference");
		} else {

			// Check if message contains a data payload.
			if (remoteMessage.getData().size() > 0) {
				Log.d(TAG, "Message data payload: " + remoteMessage.getData());
				String subjectMsg = data.get("subject");
				String body = data.get("message");
				String target = data.get("target");
				String object = data.get("object");
                String role = data.get("role");

				// A missing or empty subject falls back to "Gameflip" so the notification title is
				// never blank.
				if(subjectMsg == null || subjectMsg.isEmpty()) {
					subjectMsg = "Gameflip";
				}
				// With no body in the data payload, nothing is displayed; the message's
				// notification fields are only logged.
				if (Utils.isEmpty(body)) {
					String messageId = remoteMessage.getMessageId();
					String title = "", msgbody = "";
					if (remoteMessage.getNotification() != null) {
						if (remoteMessage.getNotification().getBody() != null) {
							msgbody = remoteMessage.getNotification().getBody();
						}
						if (remoteMessage.getNotification().getTitle() != null) {
							title = remoteMessage.getNotification().getTitle();
						}
					}
					Log.e(TAG, "Msg: " + messageId + ":" + title + ":" + msgbody);
				} else {
					Intent intent = new Intent(this, SplashScreenActivity.class);
					Bundle bundle = new Bundle();

					bundle.putString("subject", subjectMsg);
					bundle.putString("message", body);
					bundle.putString("target", target);
					bundle.putString("object", object);
                    bundle.putString("role", role);

					intent.putExtras(bundle);
					// With CLEAR_TOP, an existing SplashScreenActivity in the task is brought
					// forward and any activities above it are finished.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					int PENDING_FLAG = 0;
					// From Android 12 on, a PendingIntent must declare whether it is mutable, so
					// FLAG_IMMUTABLE is added only there.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
						PENDING_FLAG |= PendingIntent.FLAG_IMMUTABLE;
					}
					// Every message uses request code 0 and the same target. With
					// FLAG_UPDATE_CURRENT, a later message reuses the matching PendingIntent and
					// replaces its extras with the newest ones.
					PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
							PENDING_FLAG | PendingIntent.FLAG_UPDATE_CURRENT);

					Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, ADMIN_CHANNEL_ID)
							.setSmallIcon(R.drawable.gf_logo)
							.setColor(getResources().getColor(R.color.dark_gray, getTheme()))
							.setContentTitle(subjectMsg)
							.setStyle(new NotificationCompat.BigTextStyle().bigText(body))
							.setContentText(body)
							.setAutoCancel(true)
							.setSound(defaultSoundUri)
							.setPriority(NotificationCompat.PRIORITY_HIGH)
							.setContentIntent(pendingIntent);

					// Assigned before setupChannels runs, because that method creates the channel
					// only when this field is non-null.
					notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

					// Since android Oreo notification channel is needed.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
						setupChannels();
					}

					// The ID is the current millisecond count mod 100000, so it falls in 0..99999
					// and toIntExact cannot overflow. For example, 1234567890 ms gives 67890. Two
					// posts a multiple of 100 seconds apart get the same ID, and the later one
					// replaces the earlier.
					int notificationId = Math.toIntExact(System.currentTimeMillis() % 100000);
					Log.d(TAG, "Notification ID: " + notificationId);
					notificationManager.notify(notificationId, notificationBuilder.build());

				}
			}

			// Check if message contains a notification payload.
			if (remoteMessage.getNotification() != null) {
				Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
			}

		}
	}

	/**
	 * Called when the FCM registration token is refreshed.
	 */
	@Override
	public void onNewToken(String token) {
		super.onNewToken(token);
		// Pushes each refreshed token to the server right away, rather than waiting for the next
		// updateToken call.
		Log.d(TAG, "Refreshed token");
		// Send the new token to the app server.
		registerToken(getApplicationContext(), token);
	}

	/**
	 * Create channels (APIs >= 26)
	 */
	@TargetApi(26)
	private void setupChannels() {
		CharSequence adminChannelName = getString(R.string.notifications_admin_channel_name);
		AudioAttributes audioAttributes =
				new AudioAttributes.Builder()
						.setUsage(AudioAttributes.USAGE_NOTIFICATION)
						.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
						.build();

		String adminChannelDescription = getString(R.string.notifications_admin_channel_description);

		NotificationChannel adminChannel;
		// Runs on every displayed message. Creating a channel whose ID already exists keeps the
		// importance, sound and lights the user or first call set; only its name and description
		// are updated.
		adminChannel = new NotificationChannel(ADMIN_CHANNEL_ID, adminChannelName, NotificationManager.IMPORTANCE_HIGH);
		adminChannel.setDescription(adminChannelDescription);
		adminChannel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes);
		adminChannel.enableLights(true);
		adminChannel.setLightColor(getResources().getColor(R.color.colorPrimary, getTheme()));
		adminChannel.enableVibration(true);

		if (notificationManager != null) {
			notificationManager.createNotificationChannel(adminChannel);
		}
	}

	/**
	 * Registers the FCM token with the server for the current user's account.
	 *
	 * @param context The application's context
	 * @param regId The new token
	 */
	private static void registerToken(final Context context, final String regId) {
        GFGlobal global = GFGlobal.getInstance(context.getApplicationContext());
        // With no user ID, the path uses "me". For example, uid "42" and token "abc" give
        // /account/42/profile/GCM/abc.
        String uid = global.getUser().getUserId();
        if (uid == null) {
            uid = "me";
        }
        String url = "/account/" + uid + "/profile/GCM/" + regId;
		GFApi.getInstance(context).putAsyncRequest(url, new GFApi.RequestListener() {

			@Override
			public void onSuccess(GFApi.ApiResponseSuccess response) {
				Log.i(TAG, "Successfully registered FCM with server");
				// The token is cached locally only after the server accepts it; on error nothing
				// is stored, and the next token fetch or refresh tries again.
				storeRegistrationId(context, regId);
			}

			@Override
			public void onError(GFApi.ApiResponseError error) {
				Log.e(TAG, "Cannot register FCM id with server: " + error.getErrorMessage(), error.getException());
			}

		});
	}

	/**
	 * Stores the registration ID and the app versionCode in the application's
	 * {@code SharedPreferences}.
	 *
	 * @param context application's context.
	 * @param regId registration ID
	 */
	private static void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = context.getSharedPreferences(
				"com.obderen.gameflip.preferences", Context.MODE_PRIVATE);
		// Stores the version code beside the token, so the cached token can be compared against
		// the running app version.
		int appVersion = getAppVersion(context);
		Log.d(TAG, "Saving regId on app version " + appVersion);
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putString("APP_REG_ID", regId);
		editor.putInt("APP_VERSION", appVersion);
		// apply writes to memory at once and to disk in the background, so this call does not
		// block the response callback.
		editor.apply();
	}

	/**
	 * @return Application's version code from the {@code PackageManager}.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package name should always resolve, so failing to find it surfaces as
			// an unchecked exception instead of a fallback value.
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

}
