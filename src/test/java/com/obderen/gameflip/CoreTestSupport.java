/*
 * Shared setup for the app's Robolectric tests. start points the preferences at the shared
 * StandInServer and writes or removes the signed-in user. restart clears the static singleton
 * fields so the next GFGlobal.getInstance rebuilds everything from stored state. await,
 * inBackground and startSplash keep the main looper running while they wait, so main-thread work
 * that a condition depends on can finish. start calls restart before writing preferences, so no
 * singleton built from earlier state outlives the reset.
 */
package com.obderen.gameflip;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.obderen.gameflip.activity.SplashScreenActivity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import standin.StandInServer;

/** Points the app at the stand-in server with fresh singletons, and waits on conditions. */
public final class CoreTestSupport {
    /**
     * The user id and token written when start is asked for a signed-in user.
     */
    public static final String USER_ID = "us-1";
    public static final String TOKEN = "token-us-1";

    private CoreTestSupport() {
    }

    /** A fresh app state pointed at the shared stand-in server; signed in as us-1 or a guest. */
    public static StandInServer start(boolean signedIn) throws Exception {
        // The server itself is reused across tests; only the app side is reset.
        StandInServer server = StandInServer.shared();
        restart();
        Context context = ApplicationProvider.getApplicationContext();
        // The editor batches the server URL, install id and user keys and writes them all in the
        // single commit at the end.
        android.content.SharedPreferences.Editor prefs = context
                .getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE).edit()
                .putString(GFConfig.SERVER_URL, server.getBaseUrl())
                .putString("APP_UUID", "install-1");
        // The profile file is cleared with its own commit, so a guest start leaves no profile
        // owner behind.
        context.getSharedPreferences("com.obderen.gameflip.profile", Context.MODE_PRIVATE).edit().clear().commit();
        // User keys are always removed, and put back only for a signed-in start.
        prefs.remove("USER_ID").remove("USER_ACCESS_TOKEN").remove("USER_IS_GUEST");
        if (signedIn) {
            prefs.putString("USER_ID", USER_ID).putString("USER_ACCESS_TOKEN", TOKEN).putBoolean("USER_IS_GUEST", false);
            context.getSharedPreferences("com.obderen.gameflip.profile", Context.MODE_PRIVATE).edit()
                    .putString("owner", USER_ID).commit();
        }
        prefs.commit();
        return server;
    }

    /** As a new start of the app: the singletons are made again from the stored state. */
    public static void restart() throws Exception {
        // sInstance is read by reflection so its request queue can be stopped before the singleton
        // is dropped.
        Field global = GFGlobal.class.getDeclaredField("sInstance");
        global.setAccessible(true);
        if (global.get(null) != null) {
            ((GFGlobal) global.get(null)).getRequestQueue().stop();
        }
        // Every field whose type is its own class is set to null. This reaches each singleton
        // holder whatever its name.
        for (Class<?> type : new Class<?>[]{GFGlobal.class, GFConfig.class, GFUser.class, GFApi.class, GFVideo.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** Starts the splash (the intro done before) with the intent and waits until it hands on to the next screen. */
    public static Intent startSplash(Intent launch) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        context.getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("APP_LAUNCH", false).commit();
        launch.setClass(context, SplashScreenActivity.class);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // The one-element array lets the lambda keep the intent it found while await polls until
        // the splash has started another activity.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs a blocking call off the main thread, as the app does, while the main looper runs. */
    public static <T> T inBackground(java.util.concurrent.Callable<T> call) throws Exception {
        // FutureTask keeps the call's result or exception. get returns the result or rethrows a
        // failure wrapped in ExecutionException.
        java.util.concurrent.FutureTask<T> task = new java.util.concurrent.FutureTask<>(call);
        new Thread(task).start();
        // Polling through await keeps the main looper running, so a call that needs main-thread
        // work can still finish.
        await(task::isDone);
        return task.get();
    }

    /**
     * Snapshots of server documents as JSON text, keyed by path and kept for the rest of the test
     * process.
     */
    private static final Map<String, String> sKept = new HashMap<>();

    /** Puts the server's documents at these paths back as they were when first kept (tests change them). */
    public static void restore(StandInServer server, Iterable<String> paths) throws JSONException {
        for (String path : paths) {
            // Only the first restore of a path records its document, and later calls put that copy
            // back. The first call must therefore come before any test changes the path.
            String kept = sKept.computeIfAbsent(path, p -> server.get(p).toString());
            // The kept text is parsed back as an array or an object, depending on its first
            // character.
            server.put(path, kept.startsWith("[") ? new JSONArray(kept) : new JSONObject(kept));
        }
    }

    /** Runs the main looper until the condition holds, failing after 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 seconds of wall-clock time. Each round runs pending main-looper
        // tasks, then sleeps 10 ms so background threads can progress.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
