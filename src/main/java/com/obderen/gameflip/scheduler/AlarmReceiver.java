/*
 * Fetches up to 20 of the user's on-sale listings, at most once a day unless forced, and turns
 * their expiry times into one-shot RTC_WAKEUP alarms aimed back at this receiver. The fetch runs
 * asynchronously; on success, scheduleNotifications cancels the alarms of the previous run and
 * registers new ones from the events built by createExpireEvents. The SharedPreferences file
 * "ALARM_SCHEDULE" is shared state across runs, holding the alarm count and the time of the last
 * scheduling. The count must match the request codes used, so the next run can cancel them. When
 * an alarm fires, onReceive passes its extras to AlarmService under a wake lock.
 */
package com.obderen.gameflip.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.R;
import com.obderen.gameflip.models.ListingItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

/**
 * Schedules alarms for the expiration of the user's listings.
 */
public class AlarmReceiver extends WakefulBroadcastReceiver {

    private static final String TAG = "AlarmReceiver";

    /**
     * Every expiry alarm set by scheduleNotifications targets this receiver, so it arrives here
     * with the listing subject, message and "listing" target extras.
     */
    public void onReceive(Context context, Intent intent) {
        // Hands the alarm's subject, message and target to AlarmService, which shows the
        // notification and releases the wake lock held from here.
        startWakefulService(context, new Intent(context, AlarmService.class).putExtras(intent));
    }

    /**
     * Minimum gap between listing fetches: 86,400,000 ms, which fits in an int and is compared
     * with the long elapsed time.
     */
    private static final int ALARM_SETUP_INTERVAL_MILLIS = 24 * 60 * 60 * 1000; // 1 day

    public void setupListingAlarms(final Context context) {
        setupListingAlarms(context, false);
    }

    /**
     * Passing ignoreLastSetup as true fetches even if the last scheduling ran less than a day ago.
     * Alarms are rescheduled later, in the listener, but the boot receiver is enabled right away
     * on every call, whether or not a fetch happens.
     */
    public void setupListingAlarms(final Context context, boolean ignoreLastSetup) {

        // set up the pending listing expiration notifications, at most once per interval
        SharedPreferences mAlarmSchedulePref = context.getSharedPreferences("ALARM_SCHEDULE", Context.MODE_PRIVATE);
        // With no stored timestamp, the default 0 makes the elapsed time equal the current epoch
        // time, so the first call fetches. The timestamp is written only after a successful
        // response, so a failed fetch leaves it unchanged and the next call tries again.
        long time_since_last_check = System.currentTimeMillis() - mAlarmSchedulePref.getLong("ALARM_SCHEDULE_TIMESTAMP", 0);
        if (ignoreLastSetup || (time_since_last_check >= ALARM_SETUP_INTERVAL_MILLIS)) {
            Log.d(TAG, "ignoreLastSetup = " + ignoreLastSetup + ", time elapsed since last check: " + time_since_last_check);
            // Asks for at most 20 on-sale listings; listings beyond that page get no alarm.
            GFApi.getInstance(context).getAsyncRequest("/listing/mine?status=onsale&limit=20",
                    new GFApi.RequestListener() {
                        @Override
                        public void onSuccess(GFApi.ApiResponseSuccess success) {
                            List<ListingItem> myListings = ListingItem.parseMyListings(success.getListingsArray());
                            scheduleNotifications(context, myListings);
                        }

                        // An error leaves the earlier alarms and the stored count and timestamp
                        // untouched.
                        @Override
                        public void onError(GFApi.ApiResponseError error) {
                            // nothing to do here
                        }
                    });
        }

        // Enable the boot receiver.
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    //--------------------------- LISTING EXPIRATION EVENT NOTIFICATION CODE -------------------------

    private void scheduleNotifications(final Context context, List<ListingItem> listingItems) {
        Log.d(TAG, "Schedule listing expire notification");

        // Set the alarm here.
        Intent intent = new Intent(context, AlarmReceiver.class);
        AlarmManager mgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        SharedPreferences mAlarmSchedulePref = context.getSharedPreferences("ALARM_SCHEDULE", Context.MODE_PRIVATE);
        int scheduleIndex = 0;
        // Number of alarms registered by the previous run; request codes 0 up to this count minus
        // one are the ones to cancel.
        int lastScheduleIndex = mAlarmSchedulePref.getInt("ALARM_SCHEDULE_COUNT", 0);

        // Cancel the alarms we may have had set up in the past.
        for (int i=0; i< lastScheduleIndex; i++) {
            // This matches the earlier PendingIntent because it has the same request code and an
            // equal intent. Extras take no part in that match, so cancelling before the extras are
            // added still finds it.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, i, intent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
            mgr.cancel(pendingIntent);
            Log.d(TAG, "canceled alarm " + i);
        }

        // Set up our alarm intent.  This is a single-use schedule.
        Bundle bundle = new Bundle();
        bundle.putString("subject", context.getString(R.string.alarm_listing_expiration_subject));
        bundle.putString("message", context.getString(R.string.alarm_listing_expiration_message));
        bundle.putString("target", "listing");
        intent.putExtras(bundle);

        // An empty list schedules nothing, so the saved count becomes 0 and the old alarms stay
        // cancelled.
        if (listingItems.size() > 0) {
            List<ListingExpireEvent> listingExpireEvents = createExpireEvents(listingItems);

            for (ListingExpireEvent listingExpireEvent : listingExpireEvents) {
                Log.d(TAG, "Setup alarm " + scheduleIndex + ": " + listingExpireEvent);
                // Every expiry alarm is one-shot, because "oneoff" matches no case in getInterval,
                // which then returns 0.
                String interval = "oneoff";
                scheduleEvent(context, listingExpireEvent, scheduleIndex, interval, mgr, intent);
                scheduleIndex++;
            }
        }

        // Record of our scheduled events so we can cancel them before rescheduling
        SharedPreferences.Editor editor = mAlarmSchedulePref.edit();
        // Must equal the number of request codes used, or the next run's cancel loop would not
        // reach every alarm.
        editor.putInt("ALARM_SCHEDULE_COUNT", scheduleIndex);
        editor.putLong("ALARM_SCHEDULE_TIMESTAMP", System.currentTimeMillis());
        editor.apply();
    }

    private void scheduleEvent(Context context, ListingExpireEvent listingExpireEvent, int scheduleIndex, String interval, AlarmManager mgr, Intent intent) {
        Log.d(TAG, "Event" + listingExpireEvent);

        long intervalMillis = getInterval(listingExpireEvent.mExpireTimeMillis, interval);
        long scheduleTime = listingExpireEvent.mExpireTimeMillis;
        // An expiry that passed after the events were built is moved one interval ahead. With a
        // zero interval it stays in the past, and AlarmManager fires such an alarm at once.
        if (scheduleTime < System.currentTimeMillis()) {
            scheduleTime += intervalMillis;
        }

        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same
        // request code; Android 12 and later require the mutability flag.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }

        if (intervalMillis <= 0) {
            mgr.set(AlarmManager.RTC_WAKEUP, scheduleTime, PendingIntent.getBroadcast(context, scheduleIndex, intent, flags));
            Log.d(TAG, "scheduled alarm once " + scheduleIndex + ": " + new Date(scheduleTime).toString());
        } else {
            mgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, scheduleTime, intervalMillis, PendingIntent.getBroadcast(context, scheduleIndex, intent, flags));
            Log.d(TAG, "scheduled alarm recurring (" + intervalMillis + ") " + scheduleIndex + ": " + new Date(scheduleTime).toString());
        }
    }

    /**
     * Turns an interval name into milliseconds; unknown names, "oneoff" included, give 0. Months
     * and years are measured from timeMillis with Calendar, so their length varies: a start on 15
     * January gives 31 days, and on 15 February of a non-leap year 28 days.
     */
    private long getInterval(long timeMillis, String interval) {
        long intervalMillis = 0;
        if (interval.equals("dailies")) {
            intervalMillis = 24 * 60 * 60 * 1000;
        } else if (interval.equals("weeklies")) {
            intervalMillis = 7 * 24 * 60 * 60 * 1000;
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timeMillis);
            if (interval.equals("monthlies")) {
                cal.add(Calendar.MONTH, 1);
                long nextMonthTimeMillis = cal.getTime().getTime();
                intervalMillis = nextMonthTimeMillis - timeMillis;
            } else if (interval.equals("yearlies")) {
                cal.add(Calendar.YEAR, 1);
                long nextYearTimeMillis = cal.getTime().getTime();
                intervalMillis = nextYearTimeMillis - timeMillis;
            }
        }
        return intervalMillis;
    }

    /**
     * Keeps one event per key of UTC year, month, day and hour, choosing the latest expiry in
     * each, and drops null or already passed expiries. For example, expiries at 10:05 and 10:40
     * UTC on one day share the hour-10 key, and only 10:40 is kept. The returned order is the
     * HashMap's, not sorted.
     */
    private ArrayList<ListingExpireEvent> createExpireEvents(List<ListingItem> listingItems) {
        long nowMillis = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHH");
        formatter.setTimeZone(TimeZone.getTimeZone("Zulu"));

        HashMap<String, ListingExpireEvent> dailyExpires = new HashMap<>();

        for (ListingItem item: listingItems) {
            Log.d(TAG, "Check expiration for listing " + item.getId());
            Date gfDateTime = item.getExpireDateTime();

            if (gfDateTime != null) {
                long listingTimeMillis = gfDateTime.getTime();

                if (listingTimeMillis >= nowMillis) {

                    String listingDate = formatter.format(gfDateTime);
                    ListingExpireEvent listingExpireEvent = new ListingExpireEvent(listingDate, listingTimeMillis);
                    Log.d(TAG, "Expiration: " + listingExpireEvent.toString());

                    // Skip if we already have a later expiration for this date.
                    ListingExpireEvent existingListingExpireEvent = dailyExpires.get(listingDate);
                    if (existingListingExpireEvent == null || (listingExpireEvent.mExpireTimeMillis > existingListingExpireEvent.mExpireTimeMillis)) {
                        dailyExpires.put(listingDate, listingExpireEvent);
                    }
                }
            }
        }

        ArrayList<ListingExpireEvent> listingExpireEvents = new ArrayList<>(dailyExpires.values());
        return listingExpireEvents;
    }

    /**
     * One alarm time plus the hour key it was grouped under; the key is used only in toString.
     */
    private class ListingExpireEvent {
        public ListingExpireEvent(String dateKey, long expireTimeMillis) {
            this.mExpireTimeMillis = expireTimeMillis;
            this.mDateKey = dateKey;
        }

        @Override
        public String toString() {
            return "" + mDateKey + ": " + mExpireTimeMillis;
        }

        long mExpireTimeMillis;
        String mDateKey;
    }

    /**
     * Returns now plus 0 to 119 seconds, from a generator seeded with the current time.
     */
    private long generateTestExpiration() {
        long testExpiration = System.currentTimeMillis();
        Random generator = new Random(testExpiration);
        int randomSecs = generator.nextInt(120);
        testExpiration += randomSecs * 1000; // random seconds in the next 2 minutes.
        return testExpiration;
    }
}
