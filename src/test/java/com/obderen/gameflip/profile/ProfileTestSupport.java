package com.obderen.gameflip.profile;

import android.app.Activity;
import android.widget.TextView;

import com.obderen.gameflip.CoreTestSupport;

import java.util.HashMap;
import java.util.Map;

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
        StandInServer server = CoreTestSupport.start(true);
        for (String path : KEPT) {
            if (!sKept.containsKey(path)) {
                sKept.put(path, server.get(path).toString());
            }
            server.put(path, new JSONObject(sKept.get(path)));
        }
        return server;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
