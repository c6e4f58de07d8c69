/*
 * Provides the shared base for the app's screens: every setContentView call is routed into the
 * content frame of one lazily built root binding, which then becomes the window content with its
 * toolbar installed as the support action bar. onCreate builds the loading dialog and event
 * manager that subclasses reach through protected fields. The other methods are standalone
 * helpers: a search bar that needs the action bar and so must follow setContentView, keyboard and
 * permission checks, one private preferences file for language, notification and rating prompts,
 * push-token updates and a six-digit time-based code.
 */
package com.obderen.gameflip.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.databinding.ActivityRootBinding;
import com.obderen.gameflip.fcm.FCMListenerService;
import com.obderen.gameflip.libs.EventManager;
import com.obderen.gameflip.libs.LoadingProgressDialog;

import java.nio.ByteBuffer;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Base of the app's screens: each screen's layout goes below the toolbar of activity_root, which
 * is the support action bar (the theme has none of its own). It holds the loading dialog and the
 * event manager, and the helpers the screens share.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * One private preferences file holds APP_LANGUAGE, NOTIF_PERM_ASKED and USER_RATED_APP for
     * every screen.
     */
    private static final String PREFERENCES = "com.obderen.gameflip.preferences";
    /**
     * Request code sent with the notification permission request, so a permission result callback
     * can recognise it.
     */
    private static final int NOTIFICATION_PERMISSION_CODE = 1001;

    protected LoadingProgressDialog mProgressDialog;
    protected EventManager eventManager;
    protected boolean mShouldRestartActivity = true;

    /**
     * Built on first use by getRootBinding and then reused, so the toolbar and content frame stay
     * the same views across repeated setContentView calls.
     */
    private ActivityRootBinding mRootBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both are created here, so subclasses can use mProgressDialog and eventManager only after
        // calling super.onCreate.
        mProgressDialog = new LoadingProgressDialog(this);
        eventManager = new EventManager(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates against the content frame so the layout's own layout params are resolved, but
        // without attaching; the View overload does the attaching.
        setContentView(getLayoutInflater().inflate(layoutResID, getRootBinding().activityContent, false));
    }

    @Override
    public void setContentView(View view) {
        ActivityRootBinding root = getRootBinding();
        // Clears earlier content so a second call replaces the screen's layout instead of stacking
        // it under the first one.
        root.activityContent.removeAllViews();
        root.activityContent.addView(view);
        // The whole root goes to the window and only then is the toolbar made the action bar;
        // createSearchBar relies on that action bar, so it must run after setContentView.
        super.setContentView(root.getRoot());
        setSupportActionBar(root.toolbar);
    }

    private ActivityRootBinding getRootBinding() {
        if (mRootBinding == null) {
            mRootBinding = ActivityRootBinding.inflate(getLayoutInflater());
        }
        return mRootBinding;
    }

    protected Toolbar getToolbar() {
        return getRootBinding().toolbar;
    }

    /**
     * Shows the search bar (action_menu_search) in the action bar; a tap on it opens the app's
     * search screen (SearchActivity, which takes ACTION_SEARCH in the manifest).
     */
    public void createSearchBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Inflated without a parent because setCustomView below receives its layout params
            // explicitly.
            View searchBar = getLayoutInflater().inflate(R.layout.action_menu_search, null);
            searchBar.findViewById(R.id.home_search_bar).setOnClickListener(
                    v -> startActivity(new Intent(Intent.ACTION_SEARCH).setPackage(getPackageName())));
            // The title is hidden so the custom view can take the full width given by
            // MATCH_PARENT.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(searchBar, new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        }
    }

    public void hideToolbar() {
        getToolbar().setVisibility(View.GONE);
    }

    public Activity getActivity() {
        return this;
    }

    public void sendScreenEvent(String screenName) {
        eventManager.sendScreenEvent(screenName);
    }

    /** Tags the analytics events with the signed-in user. */
    public void setEventCustomerId() {
        // Expects GFGlobal to hold a user; that user's id is passed to analytics unchanged.
        FirebaseAnalytics.getInstance(getApplicationContext())
                .setUserId(GFGlobal.getInstance(getApplicationContext()).getUser().getUserId());
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The focused view's window token tells the input manager which window's keyboard to
            // hide; with nothing focused the method does nothing.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks once for the notification permission (Android 13 and later); NOTIF_PERM_ASKED records it. */
    public void askNotificationPermission() {
        SharedPreferences prefs = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
        // All three must hold: the runtime notification permission exists only from API 33, it is
        // not already granted, and the app has not asked before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && !hasPermission(Manifest.permission.POST_NOTIFICATIONS)
                && !prefs.getBoolean("NOTIF_PERM_ASKED", false)) {
            // The flag is written before the request, so a dismissed or denied prompt is never
            // shown again by this method.
            prefs.edit().putBoolean("NOTIF_PERM_ASKED", true).apply();
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS}, NOTIFICATION_PERMISSION_CODE);
        }
    }

    /** Sends the push token to the server when it changed (or always, with force). */
    public void updateFCMToken() {
        FCMListenerService.updateToken(getApplicationContext());
    }

    public void updateFCMToken(boolean force) {
        FCMListenerService.updateToken(getApplicationContext(), force);
    }

    /** The app language (APP_LANGUAGE, which the config is loaded in), else the device's. */
    public String getPreferredLanguage(Context context) {
        // The device locale's language code is only the default; once updatePreferredLanguage has
        // stored a code, that code is returned instead.
        return getSharedPreferences(PREFERENCES, MODE_PRIVATE)
                .getString("APP_LANGUAGE", Locale.getDefault().getLanguage());
    }

    public void updatePreferredLanguage(String languageCode) {
        getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit().putString("APP_LANGUAGE", languageCode).apply();
    }

    /** The 6-digit time-based code (RFC 6238: HMAC-SHA1, 30 s steps) of a base32 secret. */
    public String generateTOTPToken(String secret) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            // The secret is base32 text; the HMAC key is its decoded bytes.
            mac.init(new SecretKeySpec(base32Decode(secret), "HmacSHA1"));
            // The counter is the number of whole 30-second steps since the epoch, written as an
            // 8-byte big-endian long: a clock of 59,999 ms gives step 1 and 60,000 ms gives step
            // 2, so the code changes every 30 seconds.
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30000).array());
            // The low four bits of the last hash byte choose a start offset from 0 to 15; the
            // 20-byte HMAC-SHA1 output always leaves four bytes after it.
            int offset = hash[hash.length - 1] & 0xf;
            // Reads four bytes from that offset as a big-endian int and clears the sign bit, so
            // the value is never negative.
            int binary = ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7fffffff;
            // Keeps the last six decimal digits, zero-padded: a value of 123004207 gives 4207,
            // formatted as "004207".
            return String.format(Locale.US, "%06d", binary % 1000000);
        } catch (Exception e) {
            // Any exception during key setup or hashing yields an empty string instead of
            // propagating.
            return "";
        }
    }

    /**
     * Decodes five bits per character and emits a byte each time at least eight bits have
     * gathered.
     */
    private static byte[] base32Decode(String secret) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        // Padding and spaces are dropped and letters upper-cased, so grouped or lower-case secrets
        // decode to the same bytes.
        String clean = secret.replace("=", "").replace(" ", "").toUpperCase(Locale.US);
        // Each character carries 5 bits, so 16 characters give 16*5/8 = 10 bytes; trailing bits
        // that don't fill a byte are dropped.
        ByteBuffer out = ByteBuffer.allocate(clean.length() * 5 / 8);
        int buffer = 0;
        int bits = 0;
        for (char c : clean.toCharArray()) {
            // Older bits eventually shift out of the top of the int; only the eight bits just
            // above the unconsumed ones are read, so this does not affect the output.
            buffer = (buffer << 5) | alphabet.indexOf(c);
            bits += 5;
            if (bits >= 8) {
                out.put((byte) (buffer >> (bits - 8)));
                // The remaining 0 to 4 unconsumed bits stay in buffer for the next character.
                bits -= 8;
            }
        }
        return out.array();
    }

    /** Asks for a store rating unless the user rated or declined before (USER_RATED_APP). */
    public void showRateAppDialog(final Activity activity) {
        final SharedPreferences settings = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
        // Any stored value, either a timestamp after rating or the never-ask marker after a
        // refusal, suppresses the dialog permanently.
        if (settings.getString("USER_RATED_APP", null) != null) {
            return;
        }
        final String packageName = activity.getPackageName();
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_app_title)
                .setMessage(R.string.rate_app_intro)
                .setPositiveButton(R.string.rate_app_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The store app's scheme is tried first; if no app handles it, the web
                            // store page opens instead.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException e) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        }
                        // The tap time is stored only as a marker that the user went to rate.
                        settings.edit().putString("USER_RATED_APP", String.valueOf(System.currentTimeMillis())).apply();
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(R.string.rate_app_later, null)
                .setNegativeButton(R.string.rate_app_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        settings.edit().putString("USER_RATED_APP", "never-ask-again").apply();
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
