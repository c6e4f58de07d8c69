/*
 * Robolectric tests drive the app's background entry points and check the notifications they post
 * in the shadowed NotificationManager. The entry points are the FCM listener service, the GCM
 * broadcast and its IntentService, the listing-expiry and presence alarms, the boot receiver and
 * the SMS code receiver. Each notification test delivers the event, reads the posted notification
 * and takes the intent its tap would fire. It runs that intent through the splash with
 * CoreTestSupport.startSplash, then builds MainActivity with the result and captures the screen
 * MainActivity starts. Shared state lives in the app's preferences file and in the server from
 * CoreTestSupport.start, and await polls until the asynchronous work lands.
 */
package com.obderen.gameflip.background;

import static com.obderen.gameflip.CoreTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.obderen.gameflip.CoreTestSupport;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.MainActivity;
import com.obderen.gameflip.activity.SplashScreenActivity;
import com.obderen.gameflip.activity.orders.MyListingsActivity;
import com.obderen.gameflip.activity.sell.ListingActivity;
import com.obderen.gameflip.fcm.FCMListenerService;
import com.obderen.gameflip.gcm.GCMIntentService;
import com.obderen.gameflip.models.ListingItem;
import com.obderen.gameflip.scheduler.AlarmService;
import com.obderen.gameflip.scheduler.BootReceiver;
import com.obderen.gameflip.scheduler.OnlineAlarmReceiver;
import com.obderen.gameflip.scheduler.SMSBroadcastReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** Push messages (FCM, GCM), listing-expiry and presence alarms, boot, and SMS codes. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    /**
     * The preferences file where the app keeps its sign-in and push settings; tests read and seed
     * keys such as APP_REG_ID, USER_ID and NOTIF_PERM_GRANTED_BUT_USER_DISABLED in it.
     */
    private static final String PREFS = "com.obderen.gameflip.preferences";

    private static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /**
     * Reads the notifications currently posted from Robolectric's shadow of the system
     * NotificationManager; the size checks below expect it to hold only this test's notifications.
     */
    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String title(Notification notification) {
        // Throws NullPointerException if the notification has no title extra; every notification
        // checked here sets one.
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    /** What a tap on the notification opens. */
    private static Intent tap(Notification notification) {
        // getSavedIntent returns the intent the PendingIntent was built with, so a tap can be
        // replayed by starting that intent by hand.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** The main screen opened with the splash's intent; the screen it routes the push to. */
    private static Intent routed(Intent main) throws Exception {
        // The splash must hand off to MainActivity; any other target fails here before the routing
        // is exercised.
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // A one-element array lets the lambda passed to await store the intent it finds, since a
        // lambda can only capture effectively final locals.
        Intent[] opened = new Intent[1];
        // MainActivity may start the target screen after setup returns, so the next started
        // activity is polled rather than read once.
        await(() -> (opened[0] = shadowOf(home).getNextStartedActivity()) != null);
        return opened[0];
    }

    /** Runs the service that a receiver started (an IntentService works on its own thread). */
    private static <T extends IntentService> void runStartedService(Class<T> type) {
        // Idling the main looper delivers the pending broadcast, so the receiver has already
        // called startService before the started-service queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // IntentService hands the intent to its worker thread, so callers await the effects rather
        // than checking them as soon as this returns.
        Robolectric.buildService(type, started).create().startCommand(0, 1);
    }

    @Test
    public void pushShowsItsNotificationWhoseTapRoutesThroughTheSplash_andTokensReachTheServer() throws Exception {
        // The registration paths below carry us-1, the account that start(true) leaves signed in
        // for these requests.
        StandInServer server = CoreTestSupport.start(true);
        FCMListenerService service = Robolectric.buildService(FCMListenerService.class).create().get();
        // subject becomes the notification title and message its text; target and object choose
        // the screen and the id it opens, here listing lst-2.
        Map<String, String> data = new HashMap<>();
        data.put("subject", "Your listing has a new offer");
        data.put("message", "Open it to answer");
        data.put("target", "listing");
        data.put("object", "lst-2");
        // A data-only message: the last argument, the notification payload, is null.
        service.onMessageReceived(new RemoteMessage("push-service", "msg-1", data, null));

        assertEquals(1, notifications().size());
        Notification shown = notifications().get(0);
        assertEquals("Your listing has a new offer", title(shown));
        assertEquals("Open it to answer", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The tap goes splash, then MainActivity, then ListingActivity, which receives the listing
        // as a parcelled ListingItem under listingItem.
        Intent listing = routed(CoreTestSupport.startSplash(tap(shown)));
        assertEquals(ListingActivity.class.getName(), listing.getComponent().getClassName());
        assertEquals("lst-2", ((ListingItem) listing.getParcelableExtra("listingItem")).getId());

        // The push service hands the app a new token: it is registered for the signed-in user.
        service.onNewToken("token-from-push-1");
        // Registration is asynchronous: the token first appears as a GCM path under the user's
        // profile on the server and is then stored as APP_REG_ID, and both are awaited.
        await(() -> server.get("/api/v1/account/us-1/profile/GCM/token-from-push-1") != null);
        SharedPreferences prefs = app().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        await(() -> "token-from-push-1".equals(prefs.getString("APP_REG_ID", null)));

        // A screen asks for this install's token again (the notification settings do).
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // updateFCMToken(true) registers the install's current token the same way a pushed token
        // is registered, so the same server path and preference are expected.
        Robolectric.buildActivity(BaseActivity.class).setup().get().updateFCMToken(true);
        await(() -> server.get("/api/v1/account/us-1/profile/GCM/" + token) != null);
        await(() -> token.equals(prefs.getString("APP_REG_ID", null)));
    }

    @Test
    public void pushIsNotShownWhenTheUserTurnedItOffOrItHasNoMessage_andASubjectDefaults() throws Exception {
        CoreTestSupport.start(true);
        SharedPreferences prefs = app().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        FCMListenerService service = Robolectric.buildService(FCMListenerService.class).create().get();
        Map<String, String> data = new HashMap<>();
        data.put("message", "Your order was sent");
        data.put("target", "alert");

        // With the user's opt-out flag set, even a complete data message posts nothing; commit
        // writes the flag synchronously before the message arrives.
        prefs.edit().putBoolean("NOTIF_PERM_GRANTED_BUT_USER_DISABLED", true).commit();
        service.onMessageReceived(new RemoteMessage("push-service", "msg-2", data, null));
        assertTrue(notifications().isEmpty());

        prefs.edit().putBoolean("NOTIF_PERM_GRANTED_BUT_USER_DISABLED", false).commit();
        Map<String, String> noMessage = new HashMap<>();
        noMessage.put("subject", "Silent");
        // The data map has no message key, so nothing is posted even though the message carries a
        // notification payload with text.
        service.onMessageReceived(new RemoteMessage("push-service", "msg-3", noMessage,
                new RemoteMessage.Notification("Silent", "Only a notification payload")));
        assertTrue(notifications().isEmpty());

        // The same data as the suppressed message, now that the flag is cleared; it has no
        // subject, so the title falls back to a fixed default.
        service.onMessageReceived(new RemoteMessage("push-service", "msg-4", data, null));
        assertEquals(1, notifications().size());
        assertEquals("Gameflip", title(notifications().get(0)));
    }

    @Test
    public void gcmMessageIsHandedToItsServiceAndShowsItsNotificationWhoseTapRoutesThroughTheSplash() throws Exception {
        CoreTestSupport.start(true);
        // The push service delivers the message as a broadcast.
        app().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app().getPackageName())
                .addCategory(app().getPackageName())
                .putExtra("subject", "Price drop").putExtra("message", "A listing you follow is cheaper")
                .putExtra("target", "listing").putExtra("object", "lst-1"));
        // The broadcast's receiver hands the intent to GCMIntentService through startService;
        // runStartedService checks that service was started and runs it.
        runStartedService(GCMIntentService.class);
        await(() -> notifications().size() == 1);
        Notification shown = notifications().get(0);
        assertEquals("Price drop", title(shown));
        // A wake lock is held while the push is handled; the latest one must end up released once
        // the notification is posted.
        await(() -> !ShadowPowerManager.getLatestWakeLock().isHeld());

        Intent listing = routed(CoreTestSupport.startSplash(tap(shown)));
        assertEquals("lst-1", ((ListingItem) listing.getParcelableExtra("listingItem")).getId());
    }

    @Test
    public void onSaleListingsSetExpiryAlarmsWhichShowTheExpiryNotification_andBootSetsThemAgain() throws Exception {
        StandInServer server = CoreTestSupport.start(true);
        // Signs in us-bg through the preferences alone, so the listings below, owned by us-bg,
        // belong to the signed-in user.
        app().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("USER_ID", "us-bg").putString("USER_ACCESS_TOKEN", "token-us-bg").commit();
        // Two listings expire in the same hour (one alarm, at the later), one on the next day; an
        // expired listing gets none, and a draft is not on sale.
        String[][] listings = {{"lst-bg-1", "onsale", "2031-03-05T14:05:00.000Z"}, {"lst-bg-2", "onsale", "2031-03-05T14:45:00.000Z"},
                {"lst-bg-3", "onsale", "2031-03-06T08:00:00.000Z"}, {"lst-bg-4", "onsale", "2020-01-01T00:00:00.000Z"},
                {"lst-bg-5", "draft", "2031-04-01T00:00:00.000Z"}};
        // Each listing is stored at its own server path with the owner, status and expiration from
        // the table.
        for (String[] listing : listings) {
            server.put("/api/v1/listing/" + listing[0], new JSONObject().put("id", listing[0]).put("kind", "item")
                    .put("name", "Listing " + listing[0]).put("price", 1500).put("owner", "us-bg")
                    .put("status", listing[1]).put("expiration", listing[2]));
        }
        try {
            ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
            // The home screen sets the signed-in user's expiry alarms.
            Robolectric.buildActivity(MainActivity.class).setup();
            // Five listings give two alarms: the two expiring within one hour share an alarm set
            // at the later expiry, the next day's gets its own, and the expired and draft listings
            // get none.
            await(() -> alarms.getScheduledAlarms().size() == 2);
            List<Long> times = new ArrayList<>();
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                times.add(alarm.getTriggerAtMs());
            }
            // Instant.parse yields the epoch milliseconds that AlarmManager records as the trigger
            // time.
            assertTrue(times.contains(Instant.parse("2031-03-05T14:45:00Z").toEpochMilli()));
            assertTrue(times.contains(Instant.parse("2031-03-06T08:00:00Z").toEpochMilli()));
            ComponentName boot = new ComponentName(app(), BootReceiver.class);
            // Setting the alarms also enables BootReceiver, which is what lets it receive the boot
            // broadcast below.
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app().getPackageManager().getComponentEnabledSetting(boot));

            // A restart drops the alarms; the boot broadcast sets them again.
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                ((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
            }
            // Cancelling every scheduled PendingIntent empties the schedule, like a restart would.
            assertTrue(alarms.getScheduledAlarms().isEmpty());
            // The app rebuilds the alarms from the server's listings on boot, so the same two come
            // back.
            app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app().getPackageName()));
            await(() -> alarms.getScheduledAlarms().size() == 2);

            // The alarm goes off: its notification says the listing expires and opens the listings.
            alarms.getScheduledAlarms().get(0).operation.send();
            // Firing the first alarm's PendingIntent reaches a receiver that starts AlarmService,
            // which posts the expiry notification.
            runStartedService(AlarmService.class);
            await(() -> notifications().size() == 1);
            Notification shown = notifications().get(0);
            assertEquals(app().getString(R.string.alarm_listing_expiration_subject), title(shown));
            // Posted on a channel the app created, else Android 8 and later drop it.
            assertNotNull(shown.getChannelId());
            // The channel must exist in the NotificationManager, not only be named on the
            // notification.
            assertNotNull(((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
                    .getNotificationChannel(shown.getChannelId()));
            assertEquals(MyListingsActivity.class.getName(), routed(CoreTestSupport.startSplash(tap(shown))).getComponent().getClassName());
        } finally {
            // Putting null at each listing's path removes what this test seeded, even when an
            // assertion above fails.
            for (String[] listing : listings) {
                server.put("/api/v1/listing/" + listing[0], null);
            }
        }
    }

    @Test
    public void onlineAlarmShowsThePresenceNotificationWhichOpensTheAppOnline() throws Exception {
        CoreTestSupport.start(true);
        // As the presence alarm that the drawer sets goes off.
        app().sendBroadcast(new Intent(app(), OnlineAlarmReceiver.class));
        // OnlineAlarmReceiver posts the notification itself on the main looper, with no service in
        // between, so idling the looper is enough.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notifications().size());
        Notification shown = notifications().get(0);
        assertEquals(app().getString(R.string.offline_notif_header), title(shown));
        assertNotNull(((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel(shown.getChannelId()));
        // The tap intent carries its push data as a bundle under NOTIFICATION_INFO, and the
        // presence notification's target is online.
        Bundle info = CoreTestSupport.startSplash(tap(shown)).getBundleExtra(SplashScreenActivity.NOTIFICATION_INFO);
        assertEquals("online", info.getString("target"));
    }

    @Test
    public void smsReceiverPassesOnlyARetrievedCodeToItsListener() {
        List<String> codes = new ArrayList<>();
        SMSBroadcastReceiver receiver = new SMSBroadcastReceiver();
        // Both callbacks write to one list in call order, and a timeout is recorded as the word
        // timeout.
        receiver.initListener(new SMSBroadcastReceiver.CodeReceiverListener() {
            @Override
            public void onOTPReceived(String otp) {
                codes.add(otp);
            }

            @Override
            public void onOTPTimeOut() {
                codes.add("timeout");
            }
        });
        // A TIMEOUT status on the retrieval action calls onOTPTimeOut.
        receiver.onReceive(app(), new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.TIMEOUT)));
        // Any other action is ignored even when it carries an SMS message, so the list still holds
        // only the timeout.
        receiver.onReceive(app(), new Intent("another.action").putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Code: 1."));
        assertEquals(Collections.singletonList("timeout"), codes);
        // On SUCCESS the code is pulled out of the surrounding message text, giving 482913 as the
        // second entry.
        receiver.onReceive(app(), new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your verification code: 482913. Do not share it."));
        assertEquals("482913", codes.get(1));
    }
}
