package com.obderen.gameflip.profile;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFConfig;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.GFUser;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import standin.StandInServer;

/** Points a fresh app state at the shared stand-in server, signed in as us-1, with the seed data this part changes put back. */
final class ProfileTestSupport {
    static final String API = "/api/v1";
    private static final String[] KEPT = {API + "/account/us-1/profile", API + "/account/us-1/verify/email",
            API + "/account/us-1/blocked_user/us-cal"};
    private static final Map<String, String> sKept = new HashMap<>();

    private ProfileTestSupport() {
    }

    static StandInServer start() throws Exception {
        StandInServer server = StandInServer.shared();
        for (String path : KEPT) {
            if (!sKept.containsKey(path)) {
                sKept.put(path, server.get(path).toString());
            }
            server.put(path, new JSONObject(sKept.get(path)));
        }
        Field global = GFGlobal.class.getDeclaredField("sInstance");
        global.setAccessible(true);
        if (global.get(null) != null) {
            ((GFGlobal) global.get(null)).getRequestQueue().stop();
        }
        for (Class<?> type : new Class<?>[]{GFGlobal.class, GFConfig.class, GFUser.class, GFApi.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        Context context = ApplicationProvider.getApplicationContext();
        context.getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE).edit()
                .putString(GFConfig.SERVER_URL, server.getBaseUrl()).putString("APP_UUID", "install-1")
                .putString("USER_ID", "us-1").putString("USER_ACCESS_TOKEN", "token-us-1")
                .putBoolean("USER_IS_GUEST", false).commit();
        SharedPreferences profile = context.getSharedPreferences("com.obderen.gameflip.profile", Context.MODE_PRIVATE);
        profile.edit().clear().putString("owner", "us-1").commit();
        return server;
    }

    /** Runs the main looper until the condition holds, failing after 10 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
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
