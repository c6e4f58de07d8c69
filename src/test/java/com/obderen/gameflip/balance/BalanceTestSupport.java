package com.obderen.gameflip.balance;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.obderen.gameflip.CoreTestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import adnetwork.RewardedVideoAds;
import standin.StandInServer;

/** A fresh app state signed in as us-1 (a verified user), with the seed data the balance tests change put back. */
final class BalanceTestSupport {
    static final String API = "/api/v1";
    /**
     * Paths whose seed data start() restores before each test, because the tests change balances,
     * recipients, profile and history stored at them.
     */
    private static final String[] KEPT = {API + "/account/us-1/wallet_history", API + "/account/us-1/payment",
            API + "/account/us-1/profile", API + "/reward_video_watch/us-1/history", API + "/reward_video_watch/us-1/available"};

    private BalanceTestSupport() {
    }

    static StandInServer start() throws Exception {
        StandInServer server = CoreTestSupport.start(true);
        CoreTestSupport.restore(server, java.util.Arrays.asList(KEPT));
        // Earlier tests' subscriptions and applications are no longer us-1's.
        for (String collection : new String[]{"/subscription", "/account/us-1/payment/verify_application",
                "/account/us-1/payment/bitcoin_application"}) {
            // Only the owner is cleared: the items stay in their collections, so a raw count of a
            // collection's children still includes them.
            for (Object item : server.children(API + collection)) {
                ((JSONObject) item).put("owner", "");
            }
        }
        // commit() writes synchronously, so the verified profile is stored before any screen built
        // after start() reads it.
        ApplicationProvider.getApplicationContext()
                .getSharedPreferences("com.obderen.gameflip.profile", Context.MODE_PRIVATE).edit()
                .putString("first_name", "Sam").putString("last_name", "Seller").putString("email", "sam@example.com")
                .putBoolean("verified", true).commit();
        // All three networks are marked unavailable, so no test starts with a rewarded video
        // offered.
        for (String network : new String[]{"unity", "adcolony", "applovin"}) {
            RewardedVideoAds.setAvailable(network, false);
        }
        return server;
    }

    static JSONObject wallet(StandInServer server) {
        return (JSONObject) server.get(API + "/account/us-1/wallet_history");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The dialog on top, once it shows. */
    static AlertDialog dialog() throws InterruptedException {
        // Both checks are needed: the latest dialog may be a non-alert dialog, such as a progress
        // dialog, or one that was already dismissed.
        CoreTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void clickDialog(int button) throws InterruptedException {
        dialog().getButton(button).performClick();
        // Forgetting the clicked dialog makes the next dialog() call wait for a new one instead of
        // returning this one again.
        ShadowDialog.reset();
    }

    /** A call to the stand-in server (an API path, or a full URL) as us-1 would make it, or a page a browser opens. */
    static JSONObject call(StandInServer server, String method, String path, JSONObject body) throws Exception {
        return CoreTestSupport.inBackground(() -> {
            // A path starting with "http" is used as given, for links the app received; anything
            // else is appended to the base URL and API prefix.
            String url = path.startsWith("http") ? path : server.getBaseUrl() + API + path;
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("Authorization", "Gameflip " + CoreTestSupport.TOKEN);
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // Codes of 400 and above are read from the error stream, so a refused call returns its
            // body instead of throwing from getInputStream.
            String answer = new String((connection.getResponseCode() < 400 ? connection.getInputStream()
                    : connection.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8);
            // Only the "data" member is returned; optJSONObject gives null when it is absent, for
            // example in an error body without it.
            return new JSONObject(answer).optJSONObject("data");
        });
    }

    /** A photo the camera screen would hand back: the path of a JPEG file. */
    static String photo() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 bitmap compressed at quality 90 is enough to give a real JPEG file for the
            // screens to upload.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }
}
