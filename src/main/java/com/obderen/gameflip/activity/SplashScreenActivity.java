/*
 * Routes app startup: onCreate either adds the intro fragment, whose completion calls
 * introComplete, or goes straight to loadApp, which stores an install UUID and starts the
 * background loading task. That task refreshes the config and checks for a logged-in, non-guest
 * user. Its result leads to the update dialog, to checkLegacyMFAChallenge, or to the login screen,
 * whose result comes back through onActivityResult. checkLegacyMFAChallenge queries /mfa once per
 * user before transitionToMain opens MainActivity and finishes this screen. The preferences file
 * carries APP_LAUNCH, APP_UUID and the per-user MFA flag across launches, and mLoginStatus carries
 * the login result into the update dialog.
 */
package com.obderen.gameflip.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.GFUser;
import com.obderen.gameflip.R;
import com.obderen.gameflip.fragment.IntroAppFragment;
import com.obderen.gameflip.libs.ObscuredSharedPreferences;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.MFAObject;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that loads the configuration and checks the login state at startup.
 *
 * If the user is logged in, the legacy MFA settings are checked and the app
 * continues to the MainActivity. Otherwise the login Activity is shown.
 *
 * If the configuration requires a newer app version, an update dialog is shown.
 *
 * For responsiveness, the initialization of config and the login check occur asynchronously.
 */
public class SplashScreenActivity extends BaseActivity {

    /**
     * Outcome of the background login check; routing only tests for SUCCESS, so any other value
     * leads to the login screen.
     */
    private enum LoginStatus {
        SUCCESS, FAILURE, CHALLENGE
    }

    private static final String TAG = "SplashScreenActivity";
    /**
     * Request code for the login screen; onActivityResult ignores results carrying any other code.
     */
    private static final int LOGIN_REQUEST_CODE = 1;
    // Keys
    public static final String NOTIFICATION_INFO = "notificationInfo";
    /**
     * Extra keys used when sending launch data to the login screen, when receiving it back, and
     * when passing it on to MainActivity.
     */
    public static final String PATH = "path";

    ImageView bgImage;
    ImageView logoImage;
    private AlertDialog mRetryDialog = null;
    private IntroAppFragment mIntroFragment = null;
    /**
     * Starts as FAILURE and is set only just before the update dialog is shown, so its later
     * button routes on the status the loading task found.
     */
    private LoginStatus mLoginStatus = LoginStatus.FAILURE;

    // Lifecycle methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        hideToolbar();

        Log.d(TAG, "Starting splash screen");

        mRetryDialog = getRetryDialog();
        bgImage = findViewById(R.id.splash_background);
        logoImage = findViewById(R.id.splash_logo);

        // The intro shows until it is completed once (APP_LAUNCH); introComplete then loads the app.
        if (getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE).getBoolean("APP_LAUNCH", true)) {
            // loadApp is held back until introComplete, so no config or login check runs while the
            // intro is on screen.
            mIntroFragment = new IntroAppFragment();
            getFragmentManager().beginTransaction().add(R.id.intro, mIntroFragment).commit();
        } else {
            loadApp();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIntroFragment = null;
        // Replacing the splash drawables with a transparent color drops the views' references to
        // them when the activity goes away.
        bgImage.setImageResource(android.R.color.transparent);
        logoImage.setImageResource(android.R.color.transparent);
        mRetryDialog = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "OnActivityResult");

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == LOGIN_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Once the login has been completed, continue towards the main screen

                Log.d(TAG, "Login successful, navigate");

                // A returned notification bundle takes precedence over a returned PATH; either one
                // is rewrapped in a new bundle under the same key before the MFA check.
                if (data != null && data.getExtras() != null && data.getExtras().containsKey(NOTIFICATION_INFO)) {

                    Bundle bundle = new Bundle();
                    bundle.putBundle(NOTIFICATION_INFO, data.getExtras().getBundle(NOTIFICATION_INFO));
                    checkLegacyMFAChallenge(bundle);
                }
                else if (data != null && data.getExtras() != null && data.getExtras().containsKey(PATH)) {
                    // Uri path
                    Bundle bundle = new Bundle();
                    bundle.putString(PATH, data.getExtras().getString(PATH));

                    checkLegacyMFAChallenge(bundle);
                }
                else {
                    checkLegacyMFAChallenge(null);
                }
            }
            else {
                // Otherwise, transition to Login screen
                Log.d(TAG, "Otherwise, transition to login");
                // Any result other than RESULT_OK, such as the user backing out, opens the login
                // screen again.
                transitionToLogin();
            }
        }
    }

    public void introComplete() {
        // Needs the intro fragment added in onCreate, since mIntroFragment is removed here; the
        // launch flag is then cleared so later launches skip the intro.
        getFragmentManager().beginTransaction().remove(mIntroFragment).commit();
        completedShowIntro();

        loadApp();
    }

    // Helper methods
    private void loadApp() {
        Log.d(TAG, "Loading app");

        bgImage.setImageResource(R.drawable.bg_startup);
        logoImage.setImageResource(R.drawable.gf_name_white);

        setUUID();

        try {
            // getISO3Country throws MissingResourceException when the locale has no three-letter
            // country code; that case is only logged.
            Log.d(TAG, "Locale: " + Locale.getDefault().getISO3Country());
        }
        catch (MissingResourceException e) {
            Log.d(TAG, "Unsupported locale");
        }

        // A fresh task is built because an AsyncTask instance can be executed only once.
        getLoadingTask().execute();
    }

    private void transitionToLogin() {
        Log.d(TAG, "Transition to Login");

        Intent intent = new Intent(this, UserSignInActivity.class);
        Bundle bundle = new Bundle();

        // Here the launch extras take precedence over a data URI and the whole extras bundle is
        // nested under NOTIFICATION_INFO; transitionToMain checks the URI first instead.
        Bundle notificationExtras = getIntent().getExtras();
        if (notificationExtras != null) {
            bundle.putBundle(NOTIFICATION_INFO, notificationExtras);
        }
        else if (getIntent().getData() != null) {
            bundle.putString(PATH, getIntent().getData().toString());
        }

        intent.putExtras(bundle);

        startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    private void transitionToMain() {
        Bundle bundle = new Bundle();

        Bundle notificationExtras = getIntent().getExtras();

        if (getIntent().getData() != null) {
            Log.d(TAG, "Uri path data");
            bundle.putString(PATH, getIntent().getData().toString());
        }
        else if (notificationExtras != null) {
            Log.d(TAG, "Notification bundle");
            bundle.putBundle(NOTIFICATION_INFO, notificationExtras);
        }

        transitionToMain(bundle);
    }

    private void transitionToMain(Bundle bundle) {
        Log.d(TAG, "Transition to Main");

        Intent intent = new Intent(this, MainActivity.class);
        // Clear-top and reorder-to-front reuse an existing MainActivity in the task, and finish
        // removes the splash screen from the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        if (bundle != null) {
            intent.putExtras(bundle);
        }

        startActivity(intent);
        finish();
    }

    private AsyncTask<Void, Void, LoginStatus> getLoadingTask() {
        return new AsyncTask<Void, Void, LoginStatus>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // The progress dialog is shown only if it is not already up and the activity is
                // not finishing.
                if (!mProgressDialog.isShowing() && !isFinishing()) {
                    mProgressDialog.show();
                }
            }

            @Override
            protected LoginStatus doInBackground(Void... params) {
                // Update the configuration from the network
                initGlobal();

                GFUser user = GFGlobal.getInstance(getApplicationContext()).getUser();
                SharedPreferences sharedPreferences = getSharedPreferences("com.obderen.gameflip.preferences", // preference name
                        Context.MODE_PRIVATE); // preference mode

                sharedPreferences.getString("USER_LAST_PLATFORM", "");

                LoginStatus loginStatus = LoginStatus.FAILURE;

                // Success needs a non-guest user whose "me" profile is present; every other case
                // returns FAILURE.
                if (!user.isGuest() && user.getProfile("me") != null) {
                    return LoginStatus.SUCCESS;
                }

                return loginStatus;
            }

            @Override
            protected void onPostExecute(LoginStatus loginStatus) {
                super.onPostExecute(loginStatus);

                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // Read on the main thread after doInBackground has finished the config refresh.
                int configVersion = GFGlobal.getInstance(getApplicationContext()).getConfig().getVersion();

                Log.i(TAG, "Config version: " + String.valueOf(configVersion));
                Log.i(TAG, "App version: 1649");

                setEventCustomerId();

                // 1649 is this build's version; a config version above it blocks entry behind the
                // update dialog, and choosing "later" continues as the login status allows.
                if (configVersion > 1649) {
                    mLoginStatus = loginStatus;
                    getUpdateDialog().show();
                } else {
                    if (loginStatus == LoginStatus.SUCCESS) {
                        checkLegacyMFAChallenge(null);
                    } else {
                        transitionToLogin();
                    }
                }
            }
        };
    }

    /**
     * Called only from doInBackground, so the network config update runs off the main thread.
     */
    private void initGlobal() {
        Log.d(TAG, "Loading configuration and initializing app");
        GFGlobal global = GFGlobal.getInstance(getApplicationContext());
        global.getConfig().updateConfigFromNetwork();
    }

    /**
     * Retry dismisses the dialog and runs a new loading task; the negative button finishes the
     * splash screen.
     */
    private AlertDialog getRetryDialog() {
        return new MaterialAlertDialogBuilder(this, R.style.MyAlertDialogTheme)
                .setTitle(R.string.error_network)
                .setMessage(R.string.error_network_description)
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getLoadingTask().execute();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .create();
    }

    private AlertDialog getUpdateDialog() {
        return new MaterialAlertDialogBuilder(this, R.style.MyAlertDialogTheme)
    .setTitle(R.string.update_available)
    .setMessage(R.string.update_available_description)
    .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            // The market: URI opens a store app; if no activity handles it, the https store page
            // opens instead, and the dialog is dismissed either way. This button does not move
            // past the splash screen.
            final String appPackageName = getPackageName();

            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            } finally {
                dialog.dismiss();
            }
        }
    })
    .setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Continues with the status saved before the dialog was shown: the MFA check for
            // SUCCESS, the login screen otherwise.
            if (mLoginStatus == LoginStatus.SUCCESS) {
                checkLegacyMFAChallenge(null);
            } else {
                transitionToLogin();
            }
        }
    })
    .setIcon(android.R.drawable.ic_dialog_info)
    .create();
    }

    private void completedShowIntro() {
        SharedPreferences sharedPreferences = getSharedPreferences("com.obderen.gameflip.preferences", // preference name
                Context.MODE_PRIVATE); // preference mode

        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        // apply writes to disk asynchronously, but later reads in this process see the new value
        // at once.
        prefsEditor.putBoolean("APP_LAUNCH", false);
        prefsEditor.apply();
    }

    private void setUUID() {
        SharedPreferences sharedPreferences = getSharedPreferences("com.obderen.gameflip.preferences", // preference name
                Context.MODE_PRIVATE); // preference mode

        // A random UUID is written only when none is stored, so later launches keep the same
        // value.
        String uuid = sharedPreferences.getString("APP_UUID", "");

        if (Utils.isEmpty(uuid)) {
            // Save the new UUID
            SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
            prefsEditor.putString("APP_UUID", UUID.randomUUID().toString());
            prefsEditor.apply();
        }
    }

    private void checkLegacyMFAChallenge(final Bundle bundle) {
        // The flag key is prefixed per user by Utils.userIdPrefix, so each account on the device
        // goes through the check separately.
        boolean legacyMfaFix = getApplicationContext()
                .getSharedPreferences("com.obderen.gameflip.preferences",
                        Context.MODE_PRIVATE).
                getBoolean(
                        Utils.userIdPrefix("LEGACY_MFA_CHECK_FIX", this)
                        , false);

        boolean isGuest = GFGlobal.getInstance(getApplicationContext()).getUser().isGuest();

        // Guests and users whose flag is already set skip the network request and go straight to
        // MainActivity, with the bundle if one was given.
        if (!legacyMfaFix && !isGuest) {
            getChallengeMfa(bundle);
        }
        else {
            if (bundle != null) {
                transitionToMain(bundle);
            }
            else {
                transitionToMain();
            }
        }
    }

    private void getChallengeMfa(final Bundle bundle) {
        // Asynchronous GET of the user's MFA challenges; both success and error end in
        // transitionToMain, so startup never stops here.
        GFApi.getInstance(SplashScreenActivity.this).getAsyncRequest("/mfa", new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                SharedPreferences.Editor prefsEditor = getApplicationContext()
                        .getSharedPreferences("com.obderen.gameflip.preferences",
                                Context.MODE_PRIVATE)
                        .edit();
                SharedPreferences gfauthPreferences = getApplicationContext()
                        .getSharedPreferences("com.obderen.gameflip.gfauth",
                                Context.MODE_PRIVATE);
                // Reads and writes through this wrapper go to the gfauth preferences file.
                SharedPreferences sharedPreferences = new ObscuredSharedPreferences(SplashScreenActivity.this, gfauthPreferences);
                SharedPreferences.Editor sharedPreEditor = sharedPreferences.edit();

                JSONArray challenges = response.getDataArray();

                for (int i = 0; i < challenges.length(); i++) {
                    try {
                        JSONObject challengeJson = challenges.getJSONObject(i);
                        // Entries without a factor are skipped; a JSONException on one entry is
                        // logged and the loop moves to the next.
                        if (Utils.notEmpty(challengeJson.optString("factor"))) {
                            MFAObject mfaChallenge = new MFAObject(challengeJson);

                            // Only the first challenge with this exact name is used: its id is
                            // stored under both per-user MFA id keys, and break ends the scan.
                            if (mfaChallenge.getName().equals("Gameflip mobile app")) {
                                prefsEditor.putString(
                                        Utils.userIdPrefix("GAMEFLIP_APP_MFA_ID", SplashScreenActivity.this),
                                        mfaChallenge.getId());
                                prefsEditor.putString(
                                        Utils.userIdPrefix("GAMEFLIP_LEGACY_MFA_ID", SplashScreenActivity.this),
                                        mfaChallenge.getId());
                                prefsEditor.apply();

                                // Move the shared TOTP secret to a per-user key
                                String totpSecret = sharedPreferences.getString("TOTP_SECRET", "");

                                // Copies the value under the unprefixed TOTP_SECRET key to a
                                // per-user key, with an empty string when none is stored; the
                                // unprefixed entry is left in place.
                                sharedPreEditor.putString(
                                        Utils.userIdPrefix("TOTP_SECRET", SplashScreenActivity.this),
                                        totpSecret);
                                sharedPreEditor.apply();

                                break;
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "Cannot parse MFA challenge factors");
                    }
                }

                // Set after the loop whether or not a matching challenge was found, so any
                // successful response marks the check done for this user.
                prefsEditor.putBoolean(
                        Utils.userIdPrefix("LEGACY_MFA_CHECK_FIX", SplashScreenActivity.this),
                        true);
                prefsEditor.apply();

                if (bundle != null) {
                    transitionToMain(bundle);
                }
                else {
                    transitionToMain();
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError errorResponse) {
                Log.e(TAG, errorResponse.getErrorMessage());

                // On error the flag is not written, so the /mfa check runs again on the next
                // launch.
                if (bundle != null) {
                    transitionToMain(bundle);
                }
                else {
                    transitionToMain();
                }
            }
        });
    }
}
