/*
 * Starts the app against the shared StandInServer and stops the orders tests from leaking changes
 * into each other. The first start records the paths of every exchange, listing and us-1 alert,
 * plus the rating document when there is one. Every start and restore hands that list to
 * CoreTestSupport.restore. The other helpers read stored documents, build ExchangeDetailsObject
 * from them, read view text, check started screens and write a small JPEG.
 */
package com.obderen.gameflip.orders;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.obderen.gameflip.CoreTestSupport;
import com.obderen.gameflip.models.ExchangeDetailsObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import standin.StandInServer;

/** A fresh app signed in as us-1 against the shared stand-in, with the seed data the orders tests change put back. */
final class OrdersTestSupport {
    static final String API = "/api/v1";
    /**
     * Filled only on the first start and never cleared, so it lists the data as it was before any
     * orders test changed it.
     */
    private static final java.util.List<String> sSeed = new java.util.ArrayList<>();

    private OrdersTestSupport() {
    }

    static StandInServer start() throws Exception {
        StandInServer server = CoreTestSupport.start(true);
        if (sSeed.isEmpty()) {
            for (String parent : new String[]{API + "/exchange", API + "/listing", API + "/account/us-1/alert"}) {
                for (Object child : server.children(parent)) {
                    // A child without an id is keyed by its created value; getString throws if the
                    // child has neither.
                    String key = ((JSONObject) child).has("id") ? ((JSONObject) child).getString("id") : ((JSONObject) child).getString("created");
                    sSeed.add(parent + "/" + key);
                }
            }
            // The rating document is recorded whole, and only when the server has one.
            if (server.get(API + "/rating") != null) {
                sSeed.add(API + "/rating");
            }
        }
        // Restoring on every start lets each test begin from the seed data, whatever ran before
        // it.
        restore(server);
        return server;
    }

    /** Puts back the orders, listings, alerts and ratings as they were before the first orders test. */
    static void restore(StandInServer server) throws Exception {
        CoreTestSupport.restore(server, sSeed);
    }

    static JSONObject doc(StandInServer server, String path) {
        // Paths are given without the API prefix; the cast requires the stored value to be a JSON
        // object.
        return (JSONObject) server.get(API + path);
    }

    static ExchangeDetailsObject order(StandInServer server, String id) {
        return new ExchangeDetailsObject(doc(server, "/exchange/" + id));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The next screen the activity started, which must be of the given class. */
    static Intent started(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen an intent names, as Android would. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A photo file such as the camera screen hands back ("imageURLResult"). */
    static String photo() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 bitmap written as a JPEG at quality 90 gives a small real image; the
            // returned path names a temp file that this method never deletes.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
