/*
 * Test helpers for the profile tests: start brings up a signed-in server and puts back the listed
 * paths, and text reads a view's text as a String.
 */
package com.obderen.gameflip.profile;

import android.app.Activity;
import android.widget.TextView;

import com.obderen.gameflip.CoreTestSupport;

import java.util.Map;


import standin.StandInServer;

/** Points a fresh app state at the shared stand-in server, signed in as us-1, with the seed data the profile tests change put back. */
final class ProfileTestSupport {
    static final String API = "/api/v1";
    /**
     * These paths go to CoreTestSupport.restore in start. SettingsTest writes to the profile and
     * to the email verification record, so they are listed here.
     */
    private static final String[] KEPT = {API + "/account/us-1/profile", API + "/account/us-1/verify/email",
            API + "/account/us-1/blocked_user/us-cal"};

    private ProfileTestSupport() {
    }

    static StandInServer start() throws Exception {
        StandInServer server = CoreTestSupport.start(true);
        // Runs after CoreTestSupport.start, so the server the caller gets back has already had
        // these paths put back.
        CoreTestSupport.restore(server, java.util.Arrays.asList(KEPT));
        return server;
    }

    static String text(Activity activity, int id) {
        // If the id has no view in the activity, this throws NullPointerException. If the view is
        // not a TextView, it throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
