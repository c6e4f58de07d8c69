/*
 * Runs the sign-in, profile-creation and phone-verification flow by swapping fragments inside
 * signin_layout. onCreate opens either social sign-in or phone entry. The sign-in redirect URI
 * comes back through onActivityResult or onNewIntent, and parseIntent reads its query with
 * getQueryParameter. processOmniAuth then stores the tokens and either fetches the existing
 * profile or creates one through onCreateProfile. The SignUpListener callbacks move the user
 * through phone entry and code entry against /account/{userId}/verify. Every successful path ends
 * in transitionToPreviousActivity. All steps share the GFGlobal/GFUser singletons, plus
 * mProgressDialog and eventManager from BaseActivity.
 */
package com.obderen.gameflip.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.obderen.gameflip.GFApi;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.GFUser;
import com.obderen.gameflip.R;
import com.obderen.gameflip.fragment.EnterPhoneFragment;
import com.obderen.gameflip.fragment.EnterVerificationCodeFragment;
import com.obderen.gameflip.fragment.SignInSocialFragment;
import com.obderen.gameflip.fragment.SignUpFragment;
import com.obderen.gameflip.fragment.SignUpListener;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.MFAObject;
import com.obderen.gameflip.models.Profile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SignUpListener callbacks implemented below are the entry points through which each step of
 * the flow advances, and each one replaces the fragment in signin_layout.
 */
public class UserSignInActivity extends BaseActivity implements SignUpListener {
    public static final String TAG = "UserSignInActivity";
    /**
     * Value of the STEP extra that makes onCreate open phone entry whatever the login state is.
     */
    public static final String STEP_PHONE_VERIFY = "verify_phone";
    public static final String STEP = "step";
    /**
     * Milliseconds added to the current time in onVerifyPhone to form the stored
     * VERIFY_RETRY_TIMER deadline, so 6000 means six seconds after the request.
     */
    public static final int RETRY_TIMER = 6000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        Bundle extras = null;
        // Defaults to an empty string when there is no intent or no extras, so the
        // STEP_PHONE_VERIFY comparison below fails and the login state decides.
        String step = "";
        if (getIntent() != null) {
            extras = getIntent().getExtras();
            if (extras != null) {
                step = extras.getString(STEP);
            }
        }

        GFUser user = GFGlobal.getInstance(getApplicationContext()).getUser();
        // Phone entry is chosen only when the step was requested, or when the user has a token, is
        // not a guest and has an unverified profile. For example, a token holder whose profile
        // reports isVerified() false reaches the else branch.
        if (!Utils.equals(step, STEP_PHONE_VERIFY) && (Utils.isEmpty(user.getAccessToken()) || user.isGuest() ||
                user.getUserProfile() == null || user.getUserProfile().isVerified())) {
            Log.d(TAG, "Creating login fragment");
            // They're a guest, or not logged in, or have no profile or an already verified one.
            SignInSocialFragment fragment = new SignInSocialFragment(getPreferredLanguage(this));
            getSupportFragmentManager().beginTransaction().add(R.id.signin_layout, fragment).commit();
            // Only changes the action bar when this activity was started for a result by
            // SplashScreenActivity. The phone branch below never calls it.
            enableBackButton();
        } else {
            // Phone verification was requested, or they are logged in with an unverified profile, so send
            // them to phone verification
            EnterPhoneFragment fragment = new EnterPhoneFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.signin_layout, fragment).commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "On New Intent");
        super.onNewIntent(intent);
        // A redirect delivered to the running instance takes the same parsing path as an activity
        // result.
        parseIntent(intent);
    }

    /**
     * Reads the sign-in result: the URI comes from getData(), or else from the "redirectUri"
     * extra, and the outcome is carried in query parameters. A null intent is ignored without any
     * message.
     */
    private void parseIntent(Intent intent) {
        if (intent != null) {
            Uri data = intent.getData();

            if (data == null) {
                // Fall back to the redirect uri passed as an extra.
                Bundle extras = intent.getExtras();
                String redirectUri = null;
                if (extras != null) {
                    redirectUri = extras.getString("redirectUri");
                }
                if (redirectUri != null) {
                    data = Uri.parse(redirectUri);
                }
            }

            String query = null;
            if (data != null) {
                query = data.getQuery();
            }
            // status stays null when the query has no "status" key, and then the SUCCESS check
            // below does nothing.
            String status;
            if (query != null) {
                status = getQueryParameter(query, "status");
            } else {
                status = "FAILURE";
            }

            // A missing URI or empty query counts as a failed login, and the stored tokens are
            // cleared. Any status other than SUCCESS falls through with no message and no token
            // change.
            if (data == null || Utils.isEmpty(query)) {
                // Clear tokens
                Toast.makeText(this, "Failed to login", Toast.LENGTH_SHORT).show();
                GFGlobal.getInstance(getApplicationContext()).getUser().clearTokens();
                return;
            } else {
                Log.d(TAG, "Redirected response: " + data);
            }

            if ("SUCCESS".equals(status)) {
                // Keys are matched against the raw query text, so these bracketed names must
                // appear unencoded there; a percent-encoded bracket would not match.
                String token = getQueryParameter(query, "data[access_token]");
                String me = getQueryParameter(query, "data[me]");
                String authProvider = getQueryParameter(query, "data[auth_provider]");
                // A plain substring test, so the sign-up fields are read whenever this text
                // appears anywhere in the query, including inside a value.
                boolean hasSignupProfile = query.contains("data[signup_profile]");
                // Both the token and me are required. authProvider may be null and is passed on as
                // it is.
                if (Utils.notEmpty(token) && Utils.notEmpty(me)) {
                    Log.d(TAG, "Access Token received");
                    Log.d(TAG, "Me:" + me);
                    Profile profile = null;
                    if (hasSignupProfile) {
                        profile = new Profile();
                        profile.setFirstName(getQueryParameter(query, "data[signup_profile][first_name]"));
                        profile.setLastName(getQueryParameter(query, "data[signup_profile][last_name]"));
                        profile.setEmail(getQueryParameter(query, "data[signup_profile][email]"));
                        profile.setInviteCode(getQueryParameter(query, "data[signup_profile][invite_code]"));
                    }
                    // A null profile means an existing account whose profile must be fetched. A
                    // non-null one means a new account whose profile must be created.
                    processOmniAuth(token, me, authProvider, profile);
                } else {
                    Toast.makeText(this, "Failed to get login information", Toast.LENGTH_SHORT).show();
                    GFGlobal.getInstance(getApplicationContext()).getUser().clearTokens();
                }
            }
        }
    }

    /**
     * Login info is saved before any profile request is made. The branch on newUser then chooses
     * between fetching the existing profile and creating a new one from the redirect's sign-up
     * fields.
     */
    private void processOmniAuth(String token, String me, String authProvider, Profile newUser) {
        // Update the GF Cache with new access_token, me, and profile
        GFUser.getInstance(getApplicationContext()).saveLoginInfo(newUser, token, me, authProvider);
        if (newUser == null) {
            //check if profile
            if (mProgressDialog!=null) {
                mProgressDialog.show();
            }
            final String url = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl() + "/account/me/profile";
            GFApi.getInstance(getApplicationContext()).getAsyncRequest(url, new GFApi.RequestListener() {
                @Override
                public void onSuccess(GFApi.ApiResponseSuccess apiResponseSuccess) {
                    if (mProgressDialog!=null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    JSONObject userJson = apiResponseSuccess.getDataObject();
                    Profile myProfile = null;
                    if (userJson!=null) {
                        myProfile = new Profile(userJson);
                    }
                    // A profile counts as existing only when it parsed and has a non-empty id.
                    // Otherwise the user is sent to sign-up.
                    if (myProfile!=null && !Utils.isEmpty(myProfile.getId())) {
                        GFUser.getInstance(getApplicationContext()).updateProfile(myProfile);
                        // Set the customer id for events.
                        setEventCustomerId();

                        // Record the login event.
                        Map<String, Object> additionalParams = new HashMap();
                        additionalParams.put("method", authProvider);
                        // The login event is sent after setEventCustomerId, so it carries the new
                        // customer id.
                        eventManager.sendEvent("Login", additionalParams);
                        if (!myProfile.isVerified()) {
                            Log.d(TAG, "Profile not verified");
                            // Earlier entries are popped first, so going back from phone entry
                            // does not return to sign-in fragments.
                            clearBackStack();
                            EnterPhoneFragment fragment = new EnterPhoneFragment();
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.signin_layout, fragment)
                                    .addToBackStack(null)
                                    .commitAllowingStateLoss();
                            enableBackButton();
                        } else {
                            Log.d(TAG, "User logged in and is verified.  Now transition to previous activity");
                            transitionToPreviousActivity();
                        }
                    } else {
                        Log.d(TAG, "Successfully logged in but no profile");
                        SignUpFragment fragment = new SignUpFragment();
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.signin_layout, fragment)
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                    }
                }

                @Override
                public void onError(GFApi.ApiResponseError apiResponseError) {
                    if (mProgressDialog!=null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    Log.e(TAG, "Error retrieving profile or not found: " + apiResponseError.getErrorMessage());
                    // Only a 404 leads to sign-up. Any other error shows a toast and leaves the
                    // current fragment in place.
                    if (apiResponseError.getErrorHttpStatus() == 404) {
                        Toast.makeText(getActivity(), "Missing profile, please create one!", Toast.LENGTH_SHORT).show();
                        SignUpFragment fragment = new SignUpFragment();
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.signin_layout, fragment)
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                    } else {
                        Toast.makeText(getActivity(), "Error retrieving profile: " + apiResponseError.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Log.d(TAG, "Creating new profile");
            // The invite code is taken from the profile built in parseIntent.
            onCreateProfile(newUser, newUser.getInviteCode());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RC_SIGN_IN results are parsed, and resultCode is not checked. A cancelled result
        // with null data ends in parseIntent's null check.
        if (requestCode == SignInSocialFragment.RC_SIGN_IN) {
            parseIntent(data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreateProfile(final Profile newUser, final String inviteCode) {
        Log.d(TAG, "User signed up: " + newUser.toString());
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
        final String url = GFGlobal.getInstance(getApplicationContext()).getConfig().getBaseUrl() + "/account/me/profile";
        Log.d(TAG, "Creating new profile");
        JSONObject jsonObject = new JSONObject();
        try {
            // The display name joins first and last name with a space, so "Ann" and "Lee" give
            // "Ann Lee".
            jsonObject.put("display_name", newUser.getFirstName() + " " + newUser.getLastName());
            jsonObject.put("first_name", newUser.getFirstName());
            jsonObject.put("last_name", newUser.getLastName());
            // email, invite_code and avatar are sent only when non-empty. The getters must return
            // non-null strings here, since isEmpty() is called on them directly.
            if (!newUser.getEmail().isEmpty()) {
                jsonObject.put("email", newUser.getEmail());
            }
            if (!newUser.getInviteCode().isEmpty()) {
                jsonObject.put("invite_code", newUser.getInviteCode());
            }
            if (!newUser.getAvatarUrl().isEmpty()) {
                jsonObject.put("avatar", newUser.getAvatarUrl());
            }
        } catch (JSONException e) {
            Log.e(TAG, e.toString(), e);
        }
        GFApi.getInstance(getApplicationContext()).postAsyncRequest(url, jsonObject, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess apiResponseSuccess) {
                Log.d(TAG, "Successfully saved my GF profile");
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                JSONObject userJson = apiResponseSuccess.getDataObject();
                // This local shadows the parameter. The server's copy is what gets cached and
                // checked for verification, while the retry dialog still uses the parameter.
                Profile newUser = new Profile(userJson);
                GFUser.getInstance(getApplicationContext()).updateProfile(newUser);

                // Record the lead event.
                eventManager.sendEvent("Lead");
                // Set the customer id for events.
                setEventCustomerId();

                if (!newUser.isVerified()) {
                    EnterPhoneFragment fragment = new EnterPhoneFragment();
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.signin_layout, fragment)
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                    enableBackButton();
                } else {
                    transitionToPreviousActivity();
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError apiResponseError) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(UserSignInActivity.this, R.style.MyAlertDialogTheme);
                builder.setTitle(R.string.profile_creation_error);
                builder.setMessage(getResources().getString(R.string.profile_creation_error_message));
                builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //retry
                        onCreateProfile(newUser, inviteCode);
                    }
                });
                builder.setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) { //cancel
                        dialog.cancel();
                        // onBackPressed picks the exit based on whichever fragment is currently
                        // shown.
                        onBackPressed();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    @Override
    public void onGFAuthSignup(Profile newProfile, String inviteCode, String password) {
        // The password is not used; only the profile and invite code are forwarded.
        onCreateProfile(newProfile, inviteCode);
    }

    @Override
    public void onVerifyPhone(final String phoneNumber) {
        Log.d(TAG, "User verify phone: " + phoneNumber);
        // Unlike the other callbacks, this call has no null check on mProgressDialog before
        // show().
        mProgressDialog.show();
        SharedPreferences prefs = getSharedPreferences("com.obderen.gameflip.preferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("VERIFY_RETRY_TIMER", System.currentTimeMillis() + RETRY_TIMER);
        editor.apply();

        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("number", phoneNumber);
        String url = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/verify";
        GFApi.getInstance(getApplicationContext()).postAsyncRequest(url,
                new JSONObject(jsonMap),
                new GFApi.RequestListener() {
                    @Override
                    public void onSuccess(GFApi.ApiResponseSuccess apiResponseSuccess) {
                        try {
                            JSONObject data = apiResponseSuccess.getDataObject();
                            // The code fragment receives the number the server returns, not the
                            // text the user typed.
                            String number = data.optString("number");
                            eventManager.sendEvent("VerifyPhone");
                            EnterVerificationCodeFragment fragment = new EnterVerificationCodeFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("mPhoneNumber", number);
                            fragment.setArguments(bundle);
                            // No back stack entry is added here, so back on the code screen
                            // reaches onBackPressed's last case and finishes the activity.
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.signin_layout, fragment)
                                    .commitAllowingStateLoss();
                            enableBackButton();
                        } finally {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(GFApi.ApiResponseError apiResponseError) {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        Toast.makeText(UserSignInActivity.this, apiResponseError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onVerifyCode(String code, final String verificationId, final boolean twoFactorEnabled) {
        Log.d(TAG, "User verify code");
        mProgressDialog.show();
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("code", code);
        String url = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/verify/" + verificationId;
        GFApi.getInstance(getApplicationContext()).putAsyncRequest(url, new JSONObject(jsonMap), new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess apiResponseSuccess) {
                try {
                    JSONObject data = apiResponseSuccess.getDataObject();
                    data.optString("number", " No number");
                    data.optString("owner", "No owner");
                    SharedPreferences prefs = getSharedPreferences("com.obderen.gameflip.profile", MODE_PRIVATE);
                    Log.d(TAG, "Saving profile to shared prefs");
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("verified", true);
                    editor.apply();
                    Map<String, Object> parameters = new HashMap();
                    parameters.put("registration_method",
                            GFUser.getInstance(UserSignInActivity.this).getLastPlatform());
                    eventManager.sendEvent("CompleteRegistration", parameters);

                    // The cached profile must be non-null here; it is updated at once, while
                    // getProfileAsync("me") fetches a fresh copy.
                    GFGlobal.getInstance(getApplicationContext()).getUser().getUserProfile().setVerified(true);
                    GFGlobal.getInstance(getApplicationContext()).getUser().getProfileAsync("me");
                    if (twoFactorEnabled) {
                        // Fire-and-forget: the activity finishes right after this call, and the
                        // MFA result is only logged or shown as a toast.
                        postMFA(getString(R.string.phone_sms));
                    }
                    transitionToPreviousActivity();
                } finally {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onError(GFApi.ApiResponseError apiResponseError) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(UserSignInActivity.this, apiResponseError.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onCallVerify(final String phoneNumber) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.MyAlertDialogTheme);
        builder.setTitle(R.string.phone_verification);
        builder.setMessage(getResources().getString(R.string.phone_verification_confirm, phoneNumber));
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("number", phoneNumber);
                    jsonObject.put("call_me", "true");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String url = "/account/" + GFGlobal.getInstance(getApplicationContext()).getUser().getUserId() + "/verify";

                GFApi.getInstance(UserSignInActivity.this).postAsyncRequest(url, jsonObject, new GFApi.RequestListener() {
                    @Override
                    public void onSuccess(GFApi.ApiResponseSuccess apiResponseSuccess) {
                        //show user confirmation
                        Toast.makeText(UserSignInActivity.this,
                                getResources().getString(R.string.phone_verification_call_alert, phoneNumber),
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(GFApi.ApiResponseError apiResponseError) {
                        Toast.makeText(UserSignInActivity.this, apiResponseError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                });
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onReenterPhone() {
        // Adds a back stack entry. From phone entry, onBackPressed pops that entry and then still
        // leaves the activity through transitionToPreviousActivity.
        EnterPhoneFragment fragment = new EnterPhoneFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.signin_layout, fragment)
                .addToBackStack(null)
                .commit();
        enableBackButton();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.signin_layout);
        if (getCallingActivity() != null && getCallingActivity().getClassName().equals(SplashScreenActivity.class.getName()) &&
                (fragment instanceof SignInSocialFragment)) {
            super.onBackPressed();
            transitionToPreviousActivity();
        } else if (fragment instanceof EnterPhoneFragment) {
            super.onBackPressed();
            transitionToPreviousActivity();
        } else {
            finish();
        }
    }

    /**
     * Pops are queued rather than applied immediately, so the count and indices read here stay as
     * they were at the start. Popping entry 0 inclusively removes that entry and everything above
     * it.
     */
    private void clearBackStack() {
        int numBackStack = getSupportFragmentManager().getBackStackEntryCount();
        for (int i = 0; i < numBackStack; i++) {
            FragmentManager.BackStackEntry backEntry = getSupportFragmentManager().getBackStackEntryAt(i);
            int id = backEntry.getId();
            getSupportFragmentManager().popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Posts {"name": factorName, "factor": "phone"} to /mfa. A success is only logged and a
     * failure only shown as a toast.
     */
    private void postMFA(String factorName) {
        final GFApi gfApi = GFApi.getInstance(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", factorName);
            jsonObject.put("factor", "phone");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        gfApi.postAsyncRequest("/mfa", jsonObject, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess apiResponseSuccess) {
                JSONObject jsonData = apiResponseSuccess.getDataObject();
                MFAObject mfaObject = new MFAObject(jsonData);
                Log.d(TAG, mfaObject.toString());
            }

            @Override
            public void onError(GFApi.ApiResponseError apiResponseError) {
                Toast.makeText(UserSignInActivity.this, "Error creating MFA", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void checkLogout() {
        GFUser gfUser = GFGlobal.getInstance(getApplicationContext()).getUser();
        // A signed-up user with a verified profile keeps the session. Otherwise logout runs on a
        // background thread.
        if (gfUser.getUserProfile() != null && gfUser.isSignedUp() && gfUser.getUserProfile().isVerified()) {
            // Already logged in and verified.
            return;
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                Log.d(TAG, "Logging user out of GF");
                GFGlobal.getInstance(getApplicationContext()).getUser().logout();
                return null;
            }
        }.execute();
    }

    private void enableBackButton() {
        // Shows a close icon as the home button, but only when SplashScreenActivity started this
        // activity for a result.
        if (getCallingActivity() != null && getCallingActivity().getClassName().equals(SplashScreenActivity.class.getName())) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_close_24);
            }
        }
    }

    private void disableBackButton() {
        // Mirrors enableBackButton under the same caller check, turning both the up indicator and
        // the home button off.
        if (getCallingActivity() != null && getCallingActivity().getClassName().equals(SplashScreenActivity.class.getName())) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(false);
            }
        }
    }

    private void transitionToPreviousActivity() {
        Log.d(TAG, "Transition to Previous Activity");
        // When started for a result, the original intent is returned with RESULT_OK; otherwise
        // MainActivity is opened. In both cases this activity then finishes.
        if (getCallingActivity() != null) {
            Log.d(TAG, "Going back to calling activity: " + getCallingActivity().getClassName());
            setResult(RESULT_OK, getIntent());
        } else {
            // Go to main activity.
            Log.d(TAG, "Go to home screen");
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Simple Uri parameter parser.
     */
    private String getQueryParameter(String query, String parameter) {

        // Walks the query one '&'-separated segment at a time and returns the first segment whose
        // name equals parameter exactly, case-sensitive and undecoded. Only the value is decoded.
        // For "status=SUCCESS&data[me]=a%20b" with parameter "data[me]", the first name is 6 chars
        // and does not match. Scanning then resumes at index 15, '=' is found at 23, the 8-char
        // name matches, and "a%20b" decodes to "a b".
        if (query == null) {
            return null;
        }

        int queryLength = query.length();

        int currentPosition = 0;

        while (true) {

            int indexOfAmpersand = query.indexOf('&', currentPosition);
            int end = indexOfAmpersand != -1 ? indexOfAmpersand : queryLength;

            int indexOfEqualSign = query.indexOf('=', currentPosition);
            // An '=' beyond this segment's '&' belongs to a later segment, so this segment's name
            // runs to its end. In "flag&x=1", "flag" ends at 4 even though the first '=' is at 6.
            if (indexOfEqualSign > end || indexOfEqualSign == -1) {
                indexOfEqualSign = end;
            }

            if (indexOfEqualSign - currentPosition == parameter.length()
                    && query.regionMatches(false, currentPosition, parameter, 0, parameter.length())) {
                // A name with no '=' is present but has an empty value, and yields "" rather than
                // null.
                if (indexOfEqualSign == end) {
                    return "";
                }
                return Uri.decode(query.substring(indexOfEqualSign + 1, end));
            }

            // The last segment has been checked, so an absent parameter yields null.
            if (indexOfAmpersand == -1) {
                return null;
            }
            currentPosition = indexOfAmpersand + 1;
        }
    }
}
