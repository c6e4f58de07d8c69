/*
 * Prepares each buy test and gives helpers for walking screens by hand. start puts back the
 * StandInServer's seed data for the paths the buy tests change and restarts the app core. It then
 * writes preferences that sign the app in as us-buyer against that server and the StripeStandIn
 * URL, and loads the buyer's profile. launch, nextForResult and returnResult pass intents between
 * screens: a started intent is taken from the caller's shadow and launched, and the finished
 * screen's result is fed back. Intents go through a Parcel each way. find looks up a view by its
 * type.
 */
package com.obderen.gameflip.buy;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.obderen.gameflip.CoreTestSupport;
import com.obderen.gameflip.GFConfig;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.StripeAPIRequest;
import com.obderen.gameflip.models.Profile;

import java.util.Map;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;
import stripe.StripeStandIn;

/** A fresh app state signed in as the buyer us-buyer, with the seed data the buy tests change put back. */
final class BuyTestSupport {
    static final String API = "/api/v1";
    static final String BUYER = "us-buyer";
    static final String PROFILE = API + "/account/us-buyer/profile";
    static final String PAYMENT = API + "/account/us-buyer/payment";
    static final String CONFIG = API + "/config";
    /**
     * Paths whose stored data restore puts back before each test. Orders mark a listing sold and
     * the payment test removes and adds cards, so without this a test would see the changes the
     * previous test made.
     */
    private static final String[] KEPT = {PROFILE, PAYMENT, CONFIG, API + "/listing/lst-buy-1", API + "/listing/lst-buy-2"};

    private BuyTestSupport() {
    }

    static StandInServer start() throws Exception {
        StandInServer server = StandInServer.shared();
        CoreTestSupport.restore(server, java.util.Arrays.asList(KEPT));
        CoreTestSupport.restart();
        Context context = ApplicationProvider.getApplicationContext();
        // clear() drops values an earlier test left behind, and commit() writes synchronously, so
        // the sign-in values are already stored when GFGlobal is used below.
        context.getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE).edit().clear()
                .putString(GFConfig.SERVER_URL, server.getBaseUrl()).putString("APP_UUID", "install-1")
                .putString(StripeAPIRequest.STRIPE_URL, StripeStandIn.shared().getUrl())
                .putString("USER_ID", BUYER).putString("USER_ACCESS_TOKEN", "token-" + BUYER)
                .putBoolean("USER_IS_GUEST", false).commit();
        context.getSharedPreferences("com.obderen.gameflip.profile", Context.MODE_PRIVATE).edit().clear()
                .putString("owner", BUYER).commit();
        // The profile comes straight from the server's store at PROFILE, not over HTTP, and is put
        // on the in-memory user.
        GFGlobal.getInstance(context).getUser().updateProfile(new Profile((JSONObject) server.get(PROFILE)));
        return server;
    }

    /** The activity an intent of the app starts, made and shown; the intent goes through a parcel, as between processes. */
    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        assertNotNull("nothing started", intent);
        // setup() runs create, start and resume and makes the window visible, so views exist and
        // can be clicked when the test gets the activity.
        return Robolectric.buildActivity(type, parceled(intent)).setup().get();
    }

    /**
     * Copies the intent through a Parcel, so an extra that cannot be written to a parcel fails
     * here as it would between processes.
     */
    static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Rewinds to the start; without this, createFromParcel would begin reading at the end
            // of what was written.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // The parcel goes back to its pool even when writing or reading throws.
            parcel.recycle();
        }
    }

    /** The intent the activity started for a result, handed back with the result it gets. */
    static ShadowActivity.IntentForResult nextForResult(Activity activity) {
        // This call removes the entry from the shadow's list, so a second call gives the next
        // start or null.
        ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", started);
        return started;
    }

    /** Hands a finished screen's result back to the screen that started it. */
    static void returnResult(Activity caller, ShadowActivity.IntentForResult started, Activity finished) {
        ShadowActivity shadow = Shadows.shadowOf(finished);
        Intent result = shadow.getResultIntent();
        // receiveResult matches the request code by the started intent. A null result intent is
        // passed on as null, because parceled cannot copy it.
        Shadows.shadowOf(caller).receiveResult(started.intent, shadow.getResultCode(), result == null ? null : parceled(result));
    }

    /** The first view of the type below the root, depth first. */
    static <T extends View> T find(View root, Class<T> type) {
        // The root itself counts, so a root of the asked type is returned without looking at its
        // children.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when no view of the type is in the tree, so callers must check for it.
        return null;
    }
}
