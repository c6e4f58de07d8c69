/*
 * Lets the user manage notifications in two parts: a push-permission row driven by the system
 * notification setting and two flags in a private SharedPreferences file, and four icon toggles
 * for following and community alerts on the push and email channels. The toggles read and change
 * the NotifPrefObject inside the cached profile, which is loaded from the profile endpoint at
 * creation and replaced with the server's answer after every PUT. refreshNotifPerm rebinds the
 * single permission button to the current state and calls itself after each state change.
 * refreshPrefSetting recolors the icons whenever the profile is replaced or the screen resumes.
 */
package com.obderen.gameflip.activity.pref;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.models.NotifPrefObject;
import com.obderen.gameflip.models.Profile;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifPreferenceActivity extends BaseActivity {

    private static final String TAG = "NotifPrefActivity";

    /**
     * Null until the request in getProfile succeeds; while null, every toggle does nothing and
     * every icon is drawn grey.
     */
    private Profile mProfile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notif_pref);

        // get profile
        getProfile();

        // refresh notification permission section (push notif)
        refreshNotifPerm();

        // follows - mobile activity
        ImageView followsMobile = findViewById(R.id.pref_followings_mobile_button);
        // Each button only maps its click to a type/channel pair; the icon color is not set here
        // but in refreshPrefSetting.
        followsMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePrefFor("following", "push");
            }
        });
        // follows - email
        ImageView followsEmail = findViewById(R.id.pref_followings_email_button);
        followsEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePrefFor("following", "email");
            }
        });
        // community - mobile activity
        ImageView communityMobile = findViewById(R.id.pref_community_mobile_button);
        communityMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePrefFor("community", "push");
            }
        });
        // community - email
        ImageView communityEmail = findViewById(R.id.pref_community_email_button);
        communityEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePrefFor("community", "email");
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, which comes before the profile request has
        // answered, so icons start grey and are redrawn when getProfile succeeds.
        refreshPrefSetting();
    }

    /**
     * Chooses the row's text, color and click action from three inputs: whether the system allows
     * notifications for the app, NOTIF_PERM_GRANTED_BUT_USER_DISABLED (an in-app opt-out kept
     * while the permission is granted) and NOTIF_PERM_ASKED_AGAIN (set when the user asked for
     * permission from this row). Because setOnClickListener replaces any earlier listener, each
     * call rebinds the button to the current state, and the handlers call this method again after
     * changing a flag.
     */
    private void refreshNotifPerm() {
        LinearLayout notifPermButton = findViewById(R.id.pref_notif_perm_button);
        TextView notifPermLabel = findViewById(R.id.pref_notif_perm_label);
        TextView notifPermDesc = findViewById(R.id.pref_notif_perm_description);

        final SharedPreferences sharedPref = getApplicationContext()
                .getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE);
        // One editor per call, shared by the click handlers below; apply() updates the in-memory
        // preferences at once and writes the file in the background, so the recursive refresh
        // already reads the new flag.
        final SharedPreferences.Editor editor = sharedPref.edit();

        boolean grantedButUserDisabled = sharedPref.getBoolean("NOTIF_PERM_GRANTED_BUT_USER_DISABLED", false);
        boolean askedAgain = sharedPref.getBoolean("NOTIF_PERM_ASKED_AGAIN", false);

        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
        if (notificationManager.areNotificationsEnabled()) {

            // Permission granted but opted out in the app: the button offers to turn notifications
            // back on.
            if (grantedButUserDisabled) {
                notifPermLabel.setText(R.string.enable_notifications);
                notifPermDesc.setText(R.string.pref_notif_enable);
                notifPermDesc.setTextColor(ContextCompat.getColor(this, android.R.color.holo_red_dark));
                notifPermButton.setOnClickListener(v -> {
                    // go ahead with the notification
                    mProgressDialog.show();
                    // Posted to the main looper so the delayed work can touch the views; the
                    // progress dialog stays up for the 3000 ms delay, then the flag is cleared,
                    // updateFCMToken(true) is called and the row is redrawn in its enabled form.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            editor.putBoolean("NOTIF_PERM_GRANTED_BUT_USER_DISABLED", false);
                            editor.apply();
                            notifPermDesc.setTextColor(ContextCompat
                                    .getColor(getApplicationContext(), android.R.color.darker_gray));
                            updateFCMToken(true);
                            refreshNotifPerm();
                        }
                    }, 3000);
                });
            } else {
                // app has enabled the notification, allow the user to turn it off
                notifPermLabel.setText(R.string.disable_notifications);
                notifPermDesc.setText(R.string.pref_notif_disable);
                notifPermButton.setOnClickListener(v -> {
                    // mark notifications as disabled by the user
                    editor.putBoolean("NOTIF_PERM_GRANTED_BUT_USER_DISABLED", true);
                    editor.apply();
                    notifPermDesc.setTextColor(ContextCompat.getColor(this, android.R.color.holo_red_dark));
                    refreshNotifPerm();
                });
            }

            // The user asked for permission from this row and the system now reports it enabled:
            // the token update runs once, the flag is cleared and the row redrawn, and because the
            // flag is now false the recursive call cannot reach this block again.
            if (askedAgain) {
                updateFCMToken();

                // do not ask ever again
                editor.putBoolean("NOTIF_PERM_ASKED_AGAIN", false);
                editor.apply();

                // reset
                refreshNotifPerm();
            }
        } else {
            // Notifications are off at the system level after an in-app request: the button
            // rechecks the system setting and, only if still off, opens this app's page in system
            // settings.
            if (askedAgain) {
                notifPermDesc.setText(R.string.pref_notif_permission_phone);
                notifPermDesc.setTextColor(ContextCompat.getColor(this, android.R.color.holo_red_dark));
                notifPermButton.setOnClickListener(v -> {
                    NotificationManagerCompat.from(getApplicationContext());
                    if (notificationManager.areNotificationsEnabled()) {
                        updateFCMToken();

                        // do not ask ever again
                        editor.putBoolean("NOTIF_PERM_ASKED_AGAIN", false);
                        editor.apply();

                        notifPermDesc.setTextColor(ContextCompat.getColor(this, android.R.color.darker_gray));

                        // reset
                        refreshNotifPerm();
                    } else {
                        // go to settings
                        Intent i = new Intent();
                        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        i.addCategory(Intent.CATEGORY_DEFAULT);
                        i.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        getApplicationContext().startActivity(i);
                    }
                });
            } else {
                // Notifications off and not yet requested from here: the button sets
                // NOTIF_PERM_ASKED_AGAIN so a later refresh takes one of the askedAgain paths,
                // clears NOTIF_PERM_ASKED, asks through the inherited askNotificationPermission
                // and hides itself.
                notifPermDesc.setTextColor(ContextCompat.getColor(this, android.R.color.holo_red_dark));
                notifPermButton.setOnClickListener(v -> {
                    // reset flag
                    editor.putBoolean("NOTIF_PERM_ASKED", false);
                    editor.putBoolean("NOTIF_PERM_ASKED_AGAIN", true);
                    editor.apply();

                    askNotificationPermission();
                    v.setVisibility(View.GONE);
                });
            }
        }

    }

    /**
     * Reads all four pairs through isPrefEnabledFor and picks the primary or grey drawable for
     * each, looking the views up again on every call.
     */
    private void refreshPrefSetting() {
        ImageView followsMobile = findViewById(R.id.pref_followings_mobile_button);
        if (isPrefEnabledFor("following", "push")) {
            followsMobile.setImageResource(R.drawable.icon_mobile_button_primary);
        } else {
            followsMobile.setImageResource(R.drawable.icon_mobile_button_grey);
        }

        ImageView followsEmail = findViewById(R.id.pref_followings_email_button);
        if (isPrefEnabledFor("following", "email")) {
            followsEmail.setImageResource(R.drawable.icon_mail_button_primary);
        } else {
            followsEmail.setImageResource(R.drawable.icon_mail_button_grey);
        }

        ImageView communityMobile = findViewById(R.id.pref_community_mobile_button);
        if (isPrefEnabledFor("community", "push")) {
            communityMobile.setImageResource(R.drawable.icon_mobile_button_primary);
        } else {
            communityMobile.setImageResource(R.drawable.icon_mobile_button_grey);
        }

        ImageView communityEmail = findViewById(R.id.pref_community_email_button);
        if (isPrefEnabledFor("community", "email")) {
            communityEmail.setImageResource(R.drawable.icon_mail_button_primary);
        } else {
            communityEmail.setImageResource(R.drawable.icon_mail_button_grey);
        }
    }

    /**
     * Returns false when the profile or its preference object is missing, or for any type other
     * than following and community; otherwise it checks whether the channel name is in that type's
     * list. For example, a following list of [push] gives true for (following, push) and false for
     * (following, email).
     */
    private boolean isPrefEnabledFor(String type, String channel) {
        boolean isEnabled = false;
        if (mProfile != null) {
            NotifPrefObject notificationPref = mProfile.getNotificationPreference();
            if (notificationPref != null) {
                Log.d(TAG, "Notification preference: " + notificationPref.toString());
                if (type.equals("following")) {
                    isEnabled = notificationPref.getPrefFollowing().contains(channel);
                } else if (type.equals("community")) {
                    isEnabled = notificationPref.getPrefCommunity().contains(channel);
                }
            }
        }
        Log.d(TAG, "Notif preference is enabled (" + (isEnabled) + ") for type: " + type + ", channel: " + channel);
        return isEnabled;
    }

    /**
     * Flips the channel's membership in that type's list on the cached object itself, then sends
     * the whole object to the server. With a community list of [push], tapping community email
     * gives [push, email], and tapping community push then gives [email]. An unknown type returns
     * before any request.
     */
    private void togglePrefFor(String type, String channel) {
        if (mProfile != null) {
            NotifPrefObject notificationPref = mProfile.getNotificationPreference();
            if (notificationPref != null) {
                Log.d(TAG, "Notification preference: " + notificationPref.toString());
                if (type.equals("following")) {
                    if (notificationPref.getPrefFollowing().contains(channel)) {
                        notificationPref.getPrefFollowing().remove(channel);
                    } else {
                        notificationPref.getPrefFollowing().add(channel);
                    }
                } else if (type.equals("community")) {
                    if (notificationPref.getPrefCommunity().contains(channel)) {
                        notificationPref.getPrefCommunity().remove(channel);
                    } else {
                        notificationPref.getPrefCommunity().add(channel);
                    }
                } else {
                    return;
                }
                // update notif preference
                updateNotifPref(notificationPref);
            }
        }
    }

    private void getProfile() {
        // get profile
        String apiUrl = "/account/me/profile";
        // On success the profile is built from the response data and the icons redrawn; on failure
        // only a toast is shown, so mProfile stays null and the toggles stay inert.
        GFApi.getInstance(this).getAsyncRequest(apiUrl, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess responseSuccess) {

                JSONObject json = responseSuccess.getDataObject();
                mProfile = new Profile(json);
                refreshPrefSetting();

            }

            @Override
            public void onError(GFApi.ApiResponseError responseError) {
                Toast.makeText(NotifPreferenceActivity.this, responseError.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends the preferences wrapped as {notification_prefs: {...}} without the transactional and
     * account keys, which the toggles on this screen never change. A JSONException is only
     * printed, and the PUT is still made with whatever dataJson holds.
     */
    private void updateNotifPref(NotifPrefObject notifPref) {
        JSONObject dataJson = new JSONObject();
        try {
            // create the correct json object
            JSONObject prefJson = notifPref.toJson();

            // remove the transactional
            prefJson.remove("transactional");
            prefJson.remove("account");

            Log.d(TAG, "Updating notif pref to: " + prefJson.toString());
            dataJson.put("notification_prefs", prefJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // update profile
        String apiUrl = "/account/me/profile/notification_prefs";
        GFApi.getInstance(this).putAsyncRequest(apiUrl, dataJson, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess responseSuccess) {
                JSONObject json = responseSuccess.getDataObject();
                // The response is treated as a full profile, and replacing mProfile also replaces
                // the NotifPrefObject that later toggles change.
                mProfile = new Profile(json);
                refreshPrefSetting();

            }

            @Override
            public void onError(GFApi.ApiResponseError responseError) {
                Toast.makeText(NotifPreferenceActivity.this, responseError.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

}
