/*
 * Lets the signed-in user edit their profile. A Profile comes from saved state or the launching
 * intent, and its values fill the form. Update builds a JSON Patch array from the form, sends it
 * to /account/me/profile, and returns the server's profile as the activity result. A separate
 * request to /account/{id}/verify/email shows any unconfirmed email. In account-check mode, that
 * request blocks with a progress dialog and finishes with RESULT_OK once the email is verified.
 * The email update and confirm screens both report back through the EMAIL_EDIT request code, which
 * triggers a profile re-fetch or a new pending-email check.
 */
package com.obderen.gameflip.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.material.color.MaterialColors;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.BaseActivity;
import com.obderen.gameflip.activity.UserSignInActivity;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.Profile;

import java.text.DateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserProfileEditActivity extends BaseActivity {
    private static final String TAG = "UserProfileEditActivity";
    /**
     * Request code shared by the email update screen and the email confirm screen, so
     * onActivityResult handles both the same way.
     */
    private static final int EMAIL_EDIT = 144;
    /**
     * Used as the key for both the intent extra and the saved-state entry, so the flag survives
     * recreation.
     */
    public static final String ACCOUNT_CHECK = "accountCheck";
    /**
     * Baseline for change detection in updateProfile; it is replaced whenever getProfile or a
     * successful update returns newer server data.
     */
    private Profile mProfile;
    private EditText firstNameView, lastNameView, displayNameView, descriptionNameView;
    EditText steamTradeUrlView;
    private TextView emailEditView, pendingEmailView, changePasswordView, displayNameHintView, phoneEditView;
    NetworkImageView avatarView;
    LinearLayout pendingEmailButton;

    /**
     * When true, the pending-email check shows a progress dialog and closes this screen with
     * RESULT_OK as soon as the email is verified.
     */
    private boolean mAccountCheck;

    @Override
    public void onSaveInstanceState(Bundle outBundle) {
        // Saves the current profile rather than the intent's, so values refreshed by getProfile
        // survive recreation.
        outBundle.putParcelable("profile", mProfile);
        outBundle.putBoolean(ACCOUNT_CHECK, mAccountCheck);
        super.onSaveInstanceState(outBundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile_edit);
        setTitle(R.string.title_activity_user_profile_edit);

        firstNameView = findViewById(R.id.first_name);
        lastNameView = findViewById(R.id.last_name);
        displayNameView = findViewById(R.id.display_name);
        displayNameHintView = findViewById(R.id.display_name_hint);
        descriptionNameView = findViewById(R.id.description);
        avatarView = findViewById(R.id.avatar);
        emailEditView = findViewById(R.id.email);
        pendingEmailView = findViewById(R.id.pending_email);
        pendingEmailButton = findViewById(R.id.pending_email_button);
        phoneEditView = findViewById(R.id.phone);
        steamTradeUrlView = findViewById(R.id.steam_trade_url);
        changePasswordView = findViewById(R.id.change_password_container);
        ScrollView scrollView = findViewById(R.id.scroll_view);

        // Restore from saved instance
        if (savedInstanceState != null) {
            // Saved state wins over the intent, which would otherwise hand back the profile as it
            // was at launch.
            mProfile = savedInstanceState.getParcelable("profile");
            mAccountCheck = savedInstanceState.getBoolean(ACCOUNT_CHECK);
        } else {
            Intent intent = getIntent();
            // Without a profile there is nothing to edit; returning here matters because every
            // later step dereferences mProfile.
            if (intent.getParcelableExtra("profile") != null) {
                mProfile = intent.getParcelableExtra("profile");
            } else {
                finish();
                return;
            }

            mAccountCheck = intent.getBooleanExtra(ACCOUNT_CHECK, false);
        }

        // CLEAR_TOP brings an existing profile screen back to the top, closing the activities
        // above it, this one included.
        avatarView.setOnClickListener(v -> {
            Intent intent = new Intent(this, UserProfileActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });

        LinearLayout emailButton = findViewById(R.id.email_button);
        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        UserProfileEditActivity.this,
                        UserEmailUpdateActivity.class
                );

                // The result arrives in onActivityResult under EMAIL_EDIT.
                startActivityForResult(intent, EMAIL_EDIT);
            }
        });

        TextView updateButton = findViewById(R.id.update_button);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateProfile();
            }
        });

        // The trade URL field is made visible only for profiles with a Steam id; otherwise it
        // keeps its layout default.
        if (!mProfile.getSteamId().isEmpty())
            findViewById(R.id.steam_trade_url_container).setVisibility(View.VISIBLE);

        // Password change is offered only when the user's last sign-in platform is "identity".
        if (Utils.equals(GFGlobal.getInstance(this).getUser().getLastPlatform(), "identity")) {
            changePasswordView.setVisibility(View.VISIBLE);
            changePasswordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UserProfileEditActivity.this, UserPasswordChangeActivity.class);
                    startActivity(intent);
                }
            });
        }

        // Runs last, after mProfile is set and all views are bound.
        populateProfile();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK means the email may have changed, so the pending row is hidden and the profile
        // re-fetched. Any other result, such as backing out of confirmation, just re-checks the
        // pending email.
        switch (requestCode) {
            case EMAIL_EDIT:
                if (resultCode == RESULT_OK) {
                    // Reset pending data
                    pendingEmailButton.setVisibility(View.GONE);

                    getProfile();
                } else {
                    getPendingEmail();
                }

                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        hideKeyboard();
    }

    /**
     * Fetches a fresh profile and stores it both locally and on the global user, then refreshes
     * the email label. In account-check mode it re-checks the pending email, which may close the
     * screen. Errors are ignored, leaving the old values shown.
     */
    private void getProfile() {
        GFApi.getInstance(this).getAsyncRequest("/account/me/profile", new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                JSONObject profileJson = response.getDataObject();
                Profile profile = new Profile(profileJson);

                // Update profile
                mProfile = profile;
                GFGlobal.getInstance(getApplicationContext()).getUser().updateProfile(profile);
                setEmailHint();
                if (mAccountCheck) {
                    getPendingEmail();
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError response) {

            }
        });
    }

    /**
     * Copies the profile into the form. It ends with getPendingEmail, so in account-check mode an
     * already verified email closes the screen right after opening.
     */
    private void populateProfile() {
        firstNameView.setText(mProfile.getFirstName());
        lastNameView.setText(mProfile.getLastName());
        displayNameView.setText(mProfile.getDisplayName());
        descriptionNameView.setText(mProfile.getAbout());
        ImageLoader imageLoader = GFGlobal.getInstance(getApplicationContext()).getImageLoader();
        avatarView.setImageUrl(mProfile.getAvatarUrl(), imageLoader);
        steamTradeUrlView.setText(mProfile.getSteamTradeUrl());
        setEmailHint();
        setPhoneHint();
        setDisplayNameHint();
        getPendingEmail();
    }

    /**
     * Uses the local profile's email when present and falls back to the global user's profile. If
     * both are empty, a red "no email" message is shown instead.
     */
    private void setEmailHint() {
        Profile profile = GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile();

        // Prefer the local profile when it has an email
        if (mProfile != null && Utils.notEmpty(mProfile.getEmail())) {
            profile = mProfile;
        }

        if (Utils.isEmpty(profile.getEmail())) {
            emailEditView.setText(getString(R.string.no_email_added));
            emailEditView.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
        } else {
            emailEditView.setText(profile.getEmail());
            emailEditView.setTextColor(getTextColor());
        }
    }

    /**
     * Runs only when the global user has a profile, but reads the phone from mProfile. phoneView
     * and phoneEditView are the same R.id.phone view.
     */
    private void setPhoneHint() {
        Profile profile = GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile();

        if (profile != null) {
            LinearLayout phoneButton = findViewById(R.id.phone_button);
            phoneButton.setVisibility(View.VISIBLE);
            final TextView phoneView = findViewById(R.id.phone);

            if (Utils.notEmpty(mProfile.getPhone())) {
                phoneView.setText(mProfile.getPhone());
            } else {
                // With no phone, the row shows a red reason. Tapping it opens sign-in at the
                // verify_phone step and closes this screen.
                phoneEditView.setText(getString(R.string.phone_verification_reason));
                phoneEditView.setTextColor(getResources().getColor(android.R.color.holo_red_dark));

                phoneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(UserProfileEditActivity.this, UserSignInActivity.class);
                        intent.putExtra("step", "verify_phone");
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Collects JSON Patch "replace" operations. The patch is sent even if nothing changed, because
     * the about entry is always added.
     */
    private void updateProfile() {
        JSONArray patches = new JSONArray();
        String value = "";

        // First name
        value = firstNameView.getText().toString().trim();
        // Names are patched only when changed and non-empty, so clearing the first-name field
        // sends nothing and keeps the old name.
        if ( !value.equals(mProfile.getFirstName()) && Utils.notEmpty(value)) {
            JSONObject patch = Utils.jsonPatch("replace", "/first_name", value);
            patches.put(patch);
        }

        // Last name
        value = lastNameView.getText().toString().trim();
        if ( !value.equals(mProfile.getLastName()) && Utils.notEmpty(value)) {
            JSONObject patch = Utils.jsonPatch("replace", "/last_name", value);
            patches.put(patch);
        }

        // Display name
        value = displayNameView.getText().toString().trim();
        if (value.isEmpty()) {
            // An empty display name falls back to the stored first and last names, e.g. "Ana" and
            // "Lee" give "Ana Lee".
            value = mProfile.getFirstName() + " " + mProfile.getLastName();
        }

        // Skipped while the field is disabled by the display-name cooldown (see
        // setDisplayNameHint).
        if (( !value.equals(mProfile.getDisplayName())) && (displayNameView.isEnabled())) {
            JSONObject patch = Utils.jsonPatch("replace", "/display_name", value);
            patches.put(patch);
        }

        // Description
        value = descriptionNameView.getText().toString().trim();
        // About is always patched, even when unchanged or empty, so clearing the description does
        // take effect.
        JSONObject patch = Utils.jsonPatch("replace", "/about", value);
        patches.put(patch);

        // Steam Trade URL
        value = steamTradeUrlView.getText().toString().trim();
        // The trade URL is sent whenever it is non-empty, whether or not it changed; clearing the
        // field sends nothing.
        if (!value.isEmpty()) {
            patch = Utils.jsonPatch("replace", "/steam_trade_url", value);
            patches.put(patch);
        }

        // Both callbacks dismiss this dialog, checking first that it is still showing.
        mProgressDialog.show();

        // Request
        GFApi.getInstance(this).patchAsyncRequest("/account/me/profile", patches, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // Parse response
                JSONObject profileJson = response.getDataObject();
                // The server response, not the form, becomes the new profile. It goes to the
                // global user and back to the caller under the "profile" extra.
                mProfile = new Profile(profileJson);
                GFGlobal.getInstance(getApplicationContext()).getUser().updateProfile(mProfile);

                Intent data = new Intent();
                data.putExtra("profile", mProfile);
                setResult(RESULT_OK, data);

                finish();
            }

            @Override
            public void onError(GFApi.ApiResponseError response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // On failure the screen stays open with the edits intact, and the server's message
                // is shown.
                Toast.makeText(UserProfileEditActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });

        // Runs as soon as the request is queued, without waiting for the response.
        hideKeyboard();
    }

    /**
     * The URL uses the global user's id, not mProfile. The dialog is shown only in account-check
     * mode, but both callbacks dismiss it if it is showing.
     */
    private void getPendingEmail() {
        String requestUrl = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/verify/email";
        if (mAccountCheck) {
            mProgressDialog.show();
        }
        GFApi.getInstance(this).getAsyncRequest(requestUrl, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                final JSONObject data = response.getDataObject();
                // optString yields "" for a missing key, so a response without "verified" counts
                // as unverified. The main email label is cleared and the pending address shown
                // instead.
                if (data.optString("verified").isEmpty()) {
                    emailEditView.setText("");
                    pendingEmailView.setText(data.optString("email"));
                    pendingEmailButton.setVisibility(View.VISIBLE);
                    pendingEmailButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(UserProfileEditActivity.this, UserEmailConfirmActivity.class);
                            intent.putExtra("userEmailParam", data.optString("email"));
                            // Reuses EMAIL_EDIT, so a confirmed email re-fetches the profile and a
                            // cancelled one checks again.
                            startActivityForResult(intent, EMAIL_EDIT);
                        }
                    });

                    if (mAccountCheck) {
                        Toast.makeText(UserProfileEditActivity.this, R.string.verify_email_to_continue, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Verified with account check: return the current profile and close. Without
                    // account check, nothing changes on screen.
                    if (mAccountCheck) {
                        Intent intent = new Intent();
                        intent.putExtra("profile", mProfile);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError response) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

                // On failure the pending row is hidden rather than left showing stale data.
                pendingEmailButton.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Walks the view tree recursively. Every view except an EditText gets a listener that hides
     * the keyboard on any touch other than a scroll, so tapping a field keeps the keyboard open.
     */
    private void setupTouchListener(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    int touchType = event.getActionMasked();
                    if (touchType != MotionEvent.ACTION_SCROLL) {
                        Log.d(TAG, "onTouch clear");
                        hideKeyboard();
                    }
                    // Returning false leaves the event unconsumed, so clicks and scrolling still
                    // reach the view.
                    return false;
                }

            });
        }

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);

                setupTouchListener(innerView);
            }
        }
    }

    /**
     * The cooldown is in days, judging by the math below. A zero or NaN cooldown shows no hint and
     * leaves the field as it is.
     */
    private void setDisplayNameHint() {
        if (mProfile != null
                && mProfile.getDisplayNameUpdatedCooldown() != 0.0
                && !mProfile.getDisplayNameUpdatedCooldown().isNaN()
                && displayNameHintView != null
                && displayNameView != null) {
            String hint;
            // Re-enabled first so that once the cooldown has passed, an earlier disable is undone.
            displayNameView.setEnabled(true);

            Date currentDate = new Date();
            Double cooldownDayCount = mProfile.getDisplayNameUpdatedCooldown();
            String timeUnit;

            // Examples: a cooldown of 3.0 gives "3.0-day", and 0.5 gives round(12) = "12-hour".
            if (cooldownDayCount >= 1.0) {
                timeUnit = Double.toString(cooldownDayCount) + '-' + getString(R.string.day);
            } else {
                timeUnit = Long.toString(Math.round(cooldownDayCount * 24)) + '-' + getString(R.string.hour);
            }

            hint = getString(R.string.display_as_hint_disabled, timeUnit);

            if (mProfile.getDisplayNameUpdated() != null) {
                // Next allowed change = last update + cooldown in milliseconds; 3 days adds 3 ×
                // 86,400,000 = 259,200,000 ms.
                Date nextUpdate = new Date(mProfile.getDisplayNameUpdated().getTime() +
                        Math.round(cooldownDayCount * 24 * 60 * 60 * 1000));

                // Still in the cooldown: the field is disabled and the hint shows the date it
                // opens up again.
                if (currentDate.before(nextUpdate)) {
                    String formattedDate = DateFormat.getDateTimeInstance().format(nextUpdate);
                    hint = getString(R.string.display_as_hint_enabled, formattedDate);
                    displayNameView.setEnabled(false);
                }
            }

            displayNameHintView.setVisibility(View.VISIBLE);
            displayNameHintView.setText(hint);
        }
    }

    private int getTextColor() {
        // Uses the theme's primary text color, falling back to lighter_gray when the attribute
        // doesn't resolve, so the email label returns to normal after being shown in red.
        return MaterialColors.getColor(this, android.R.attr.textColorPrimary, getResources().getColor(R.color.lighter_gray, getTheme()));
    }
}
