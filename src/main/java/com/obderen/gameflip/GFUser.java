package com.obderen.gameflip;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.obderen.gameflip.libs.ObscuredSharedPreferences;
import com.obderen.gameflip.libs.Utils;
import com.obderen.gameflip.models.Profile;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 The GFUser class is the main class that you use to log the user in and out, and to access user information.

 <br><br>It is a singleton class for storing user information.  It automatically reads the saved user id and access token
 from preference storage and restores them as desired.  It can be forced to clear the user id, tokens, and profile
 information as needed by calling clearTokens().

 <br><br>This class can retrieve a user's profile information from the remote site
 and caches it in the shared preferences.

 @see Profile
*/
public class GFUser {
    private static final String TAG = "GFUser";

    private static final String PROFILE_FILE = "gf_profile.json";

    /**
     * Static and shared by every use of the singleton; holding an Activity here would keep it
     * alive, so pass an application context.
     */
    private static Context mContext;

    private static GFUser sInstance;

    // Id of user logged in
    private String mUID;
    private String mGFAccessToken = null;
    private String mLastPlatform = null;
    private String mDeviceToken;
    private long mLastLoggedIn;
    private boolean mIsGuest;
    private Profile mProfile;
    private String mDeviceData;
    private long mDeviceDataExpiration;



    /**
     * All fields start empty and guest, then initialize() overwrites them from preferences.
     */
    private GFUser(Context context) {
        mUID = null;
        mGFAccessToken = null;
        mLastPlatform = null;
        mDeviceToken = null;
        mLastLoggedIn = 0;
        mIsGuest = true;
        mProfile = null;
        mDeviceData = null;
        mDeviceDataExpiration = 0;
        mContext = context;
        initialize();
    }

    /** Initializes user information
     */
    public void initialize() {
        Log.d(TAG, "Initializing user");
        restoreSettings();
        mProfile = getProfileSettings();
        // getProfileSettings never returns null and defaults every missing field to "", so an
        // empty id means no profile was ever saved and the user stays a guest.
        if (!mProfile.getId().isEmpty())
            mIsGuest = false;
        // Writes the restored state straight back, so a guest flag just cleared from a stored
        // profile id is persisted before any login runs.
        saveSettings();
    }

    /** Provides access to the singleton
     *
     * @param context    application context
     * @return           GFUser object
     */
    public static GFUser getInstance(Context context) {
        if (sInstance == null) {
            synchronized (GFUser.class) {
                if (sInstance == null) {
                    // The context passed on the first call is kept for the life of the process;
                    // later calls ignore their context argument.
                    sInstance = new GFUser(context);
                }
            }
        }
        return sInstance;
    }                       /* getInstance() */

    /** Returns the users identifier
     */
    public String getUserId() { return mUID; };

    /** Returns Profile object for the user
     * @return  an object of Profile that contains the current profile info
     */
    public Profile getUserProfile() { return mProfile; }

    /** Returns true if this is a guest login
     * @return  true for guest users
     */
    public boolean isGuest() { return mIsGuest; };

    /** Returns the access token
     */
    public String getAccessToken() { return mGFAccessToken; };

    /** Returns the last platform
     */
    public String getLastPlatform() { return mLastPlatform; };


    /** Returns the device token if one
     */
    public String getDeviceToken() { return mDeviceToken; };

    /** Returns the stored device data object
     * if one
     */
    public String getDeviceData() { return mDeviceData; }
    public void setDeviceData(String device_data) { mDeviceData = device_data; };
    public long getDeviceDataExpiration()  {return mDeviceDataExpiration; }
    public void setDeviceDataExpiration(long expiration)  { mDeviceDataExpiration = expiration; }

    /** Indicates the user has sufficiently registered
     * @return  true if the user has entered their name
     */
    public boolean isSignedUp() {
        // Invalid if there is no profile
        if (mProfile == null)
            return false;

        // Valid if they have at least entered a name
        return !mProfile.getFirstName().isEmpty() || !mProfile.getLastName().isEmpty();
    }

    /** Set guest status. Used to convert the guest status to a registered user.
     */
    public void setIsGuest(boolean isGuest) { this.mIsGuest = isGuest; };

    /** Log in as guest
     * @return ApiResponse object with error status or successful response
     * @see GFApi.ApiResponse
     */
    public GFApi.ApiResponse loginAsGuest() {
        // The old token is dropped first, so a failed guest login leaves no token rather than a
        // stale one.
        mGFAccessToken = null;
        // Log into GF services as a guest
        Log.d(TAG, "Logging into GF as guest");
        String hostUrl = GFGlobal.getInstance(mContext).getConfig().getHostUrl();
        String loginurl = hostUrl + "/login";

        // No auth token and no provider for a guest login
        GFApi.ApiResponse login = login(loginurl, null, null);
        // Set whether or not the request succeeded; on failure the user is still saved as a guest
        // with no token.
        mIsGuest = true;
        saveSettings();
        return login;
    }


    /** Save user information to preferences
     * @param profile  object of Profile
     * @param token    token returned from server upon login
     * @param uid      user id returned from server upon login
     * @param platform system used to log in the user
     */
    public void saveLoginInfo(Profile profile, String token, String uid, String platform) {
        mGFAccessToken = token;
        mUID = uid;
        mLastLoggedIn = System.currentTimeMillis();
        // An empty or null platform keeps the previous value instead of erasing it.
        if (Utils.notEmpty(platform)) mLastPlatform = platform;
        // A profile without an id is not cached and does not replace the current one, though the
        // token and uid are still stored.
        if (profile != null && !Utils.isEmpty(profile.getId())) {
            saveProfileSettings(profile);
            mProfile = profile;
        }
        Log.d(TAG, "GF Access Token saved");

        // Any call here marks the user as registered, even when the profile was skipped.
        mIsGuest = false;
        saveSettings();
    }

    /** Clears all user tokens and data
     */
    public void clearTokens() {
        // mDeviceToken and mLastLoggedIn are left untouched, so the device token survives a
        // logout.
        mGFAccessToken = null;
        mLastPlatform = null;
        mIsGuest = true;
        mUID = null;

        // Log out from GFUser
        SharedPreferences preferences = mContext.getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The platform key is blanked and the stored user id, access token and guest flag are reset
        // so a restart does not restore the logged-out user.
        editor.putString("USER_LAST_PLATFORM", "");
        editor.remove("USER_ID");
        editor.remove("USER_ACCESS_TOKEN");
        editor.putBoolean("USER_IS_GUEST", true);
        editor.apply();

        // Clear the saved profile
        preferences = mContext.getSharedPreferences("com.obderen.gameflip.profile", Context.MODE_PRIVATE);
        editor = preferences.edit();
        editor.clear();
        editor.apply();
        // An empty Profile instead of null keeps getId() and isSignedUp() callers from hitting a
        // null profile.
        mProfile = new Profile();
    }

    /** Log out the currently logged user
     *
     * Clears the tokens and saved user state on a successful logout response.
     */
    public void logout() {
        GFGlobal global = GFGlobal.getInstance(mContext);
        String url = global.getConfig().getHostUrl() + "/marketplace/auth/logout";

        GFApi api = GFApi.getInstance(mContext);
        api.postAsyncRequest(url, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess success) {
                Log.d(TAG, "User logged out");
                // Local state is cleared only when the server confirms; on error the user stays
                // logged in on this device.
                clearTokens();
            }

            @Override
            public void onError(GFApi.ApiResponseError error) {
                Log.e(TAG, error.getErrorMessage());

                // Show the error to the user
                Toast.makeText(mContext, error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /** Retrieve the TOTP Secret
     * @return The current TOTP Secret for the user, or empty if not logged in
     */
    public String getTOTPSecret() {
        SharedPreferences preferences = mContext.getSharedPreferences("com.obderen.gameflip.gfauth", Context.MODE_PRIVATE);
        SharedPreferences securePreferences = new ObscuredSharedPreferences(mContext, preferences);
        // The key is scoped by user id, so each account reads its own secret; an empty string
        // means none is stored.
        return securePreferences.getString(Utils.userIdPrefix("TOTP_SECRET", mContext), "");
    }

    /** Update the Profile after create, update, or bind a social account.
     * @param profile  object of Profile
     */
    public void updateProfile(final Profile profile) {
        mProfile = profile;
        saveProfileSettings(profile);
    }

    /** Restores the saved user information from persistent storage
     */
    private void restoreSettings() {
        SharedPreferences preferences = mContext.getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE);
        mUID = preferences.getString("USER_ID", null);
        mGFAccessToken = preferences.getString("USER_ACCESS_TOKEN", null);
        mLastLoggedIn = preferences.getLong("USER_LAST_LOGGED_IN", 0);
        // Defaults to "" here while the field starts as null, so code comparing against null
        // behaves differently after a restart.
        mLastPlatform = preferences.getString("USER_LAST_PLATFORM", "");
        mIsGuest = preferences.getBoolean("USER_IS_GUEST", true);

        // Restore the device token from the secure preferences
        preferences = mContext.getSharedPreferences("com.obderen.gameflip.gfauth", Context.MODE_PRIVATE);
        SharedPreferences securePreferences = new ObscuredSharedPreferences(mContext, preferences);
        // Read from the obscured store, unlike the plain preferences above.
        mDeviceToken = securePreferences.getString("DEVICE_TOKEN", null);
        Log.d(TAG, "Restored user " + mUID);
    }


    /** Stores the current user information to private preferences
     */
    private void saveSettings() {
        SharedPreferences preferences = mContext.getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // putString with null removes the key, so a logged-out user reads back null from
        // restoreSettings().
        editor.putString("USER_ID", mUID);
        editor.putString("USER_ACCESS_TOKEN", mGFAccessToken);
        editor.putLong("USER_LAST_LOGGED_IN", mLastLoggedIn);
        editor.putString("USER_LAST_PLATFORM", mLastPlatform);
        editor.putBoolean("USER_IS_GUEST", mIsGuest);
        editor.apply();

        // Store the device token in the secure preferences
        if (mDeviceToken != null) {
            preferences = mContext.getSharedPreferences("com.obderen.gameflip.gfauth", Context.MODE_PRIVATE);
            SharedPreferences securePreferences = new ObscuredSharedPreferences(mContext, preferences);
            editor = securePreferences.edit();
            editor.putString("DEVICE_TOKEN", mDeviceToken);
            editor.apply();
        }
        Log.d(TAG, "Saved user " + mUID);
    }

    /** Posts a login request
     * @param authUrl      url that listens to authentication
     * @param facebookKey  auth token sent as X-Auth-Token, or null if not used
     * @param provider     login provider name, or null if not used
     * @return             ApiResponse container of SUCCESS or ERROR
     * @see GFApi.ApiResponse
     */
    private GFApi.ApiResponse login(String authUrl, String facebookKey, String provider) {
        JSONObject postParams = new JSONObject();
        if (provider != null) {
            try {
                postParams.put("provider", provider);
                // Hybrid clients need to pass this parameter to distinguish the client type
                postParams.put("client", "marketplace");
            }
            catch (JSONException e) {
                Log.e(TAG, e.toString(), e);
            }
        }
        GFApi api = GFApi.getInstance(mContext);
        HashMap<String, String> headers = new HashMap<String, String>();
        if (facebookKey != null)
            headers.put("X-Auth-Token", facebookKey);

        GFApi.ApiResponse response = api.postSyncRequest(authUrl, postParams, headers);
        if (response instanceof GFApi.ApiResponseSuccess) {
            JSONObject data = ((GFApi.ApiResponseSuccess)response).getDataObject();
            String token = data.optString("access_token");
            // The user id and timestamp change only with a non-empty token; a success response
            // without one leaves the earlier state.
            if (token != null && !token.isEmpty()) {
                mGFAccessToken = token;
                // optString yields "" when "me" is absent, so mUID can become empty rather than
                // null.
                mUID = data.optString("me");
                mLastLoggedIn = System.currentTimeMillis();
                Log.d(TAG, "GF Access Token received");
            }
        }
        return response;
    }             /* login() */


    /** Obtain a profile by polling server
     * @param uid   profile identier of type string
     * @return      a completed profile object, or null on failure
     */
    public Profile getProfile(String uid) {
        GFApi api = GFApi.getInstance(mContext);
        // A relative path, unlike getProfileAsync, which adds the base url itself.
        String url = "/account/" + uid + "/profile";
        Log.d(TAG, "Getting profile " + url);

        // Blocks the calling thread; do not call from the UI thread.
        GFApi.ApiResponse response = api.getSyncRequest(url);
        if (response instanceof GFApi.ApiResponseSuccess) {
            JSONObject data = ((GFApi.ApiResponseSuccess)response).getDataObject();
            Profile profile = new Profile(data);
            saveProfileSettings(profile);
            mProfile = profile;
            return profile;
        }

        // On failure the cached mProfile and stored profile are kept.
        return null;
    }

    /**
     * Fetches the profile off-thread and replaces the cached one on success; errors are ignored
     * and the current profile is kept.
     */
    public void getProfileAsync(String uid) {
        GFGlobal global = GFGlobal.getInstance(mContext);
        String url = global.getConfig().getBaseUrl() + "/account/" + uid + "/profile";

        GFApi api = GFApi.getInstance(mContext);
        api.getAsyncRequest(url, new GFApi.RequestListener() {
            @Override
            public void onSuccess(GFApi.ApiResponseSuccess success) {
                JSONObject data = success.getDataObject();
                final Profile profile = new Profile(data);
                saveProfileSettings(profile);
                mProfile = profile;
            }

            @Override
            public void onError(GFApi.ApiResponseError e) {
            }
        });
    }

    /** Save profile data to preferences
     * @param profile  object of Profile to store to preferences
     */
    private void saveProfileSettings(Profile profile) {
        SharedPreferences preferences = mContext.getSharedPreferences("com.obderen.gameflip.profile", Context.MODE_PRIVATE);
        Log.d(TAG, "Saving profile to shared prefs");
        SharedPreferences.Editor editor = preferences.edit();
        // Profile
        editor.putString("display_name", profile.getDisplayName());
        editor.putString("about", profile.getAbout());
        editor.putString("avatar", profile.getAvatarUrl());
        editor.putString("email", profile.getEmail());
        editor.putString("first_name", profile.getFirstName());
        editor.putString("last_name", profile.getLastName());
        editor.putString("owner", profile.getId());
        editor.putString("steam_id", profile.getSteamId());
        editor.putString("steam_trade_url", profile.getSteamTradeUrl());
        editor.putString("paypal_id", profile.getPaypalId());
        editor.putString("paypal_email", profile.getPaypalEmail());
        editor.putString("invite_code", profile.getInviteCode());
        editor.putInt("rating_poor", profile.getRatingBad());
        editor.putInt("rating_neutral", profile.getRatingNeutral());
        editor.putInt("rating_good", profile.getRatingGood());
        editor.putInt("score", profile.getScore());
        editor.putBoolean("verified", profile.isVerified());
        editor.putBoolean("id_verified", profile.isIdVerified());
        editor.putInt("unseen_alert_count", profile.getUnreadAlerts());
        // Stored in seconds, while USER_LAST_LOGGED_IN is in milliseconds.
        editor.putLong("PROFILE_REFRESH_TIME", System.currentTimeMillis() / 1000);
        editor.putBoolean("allow_test_access", profile.isAllowTestAccess());
        // Dates are written in UTC with millisecond precision, for example
        // 2020-01-02T03:04:05.678Z, and read back as raw strings by getProfileSettings.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("Zulu"));
        editor.putString("created", format.format(profile.getCreatedDateTime()));
        editor.putString("updated", format.format(profile.getUpdatedDateTime()));
        editor.apply();
    }

    /** Get the user's profile from preferences
     */
    private Profile getProfileSettings() {
        // Every key has a default, so an empty or cleared store gives a Profile whose fields are
        // all "" or 0.
        Profile profile = new Profile();
        SharedPreferences preferences = mContext.getSharedPreferences("com.obderen.gameflip.profile", Context.MODE_PRIVATE);
        Log.d(TAG, "Getting profile from shared prefs");
        profile.setDisplayName(preferences.getString("display_name", ""));
        profile.setAbout(preferences.getString("about", ""));
        profile.setAvatarUrl(preferences.getString("avatar", ""));
        profile.setEmail(preferences.getString("email", ""));
        profile.setFirstName(preferences.getString("first_name", ""));
        profile.setLastName(preferences.getString("last_name", ""));
        profile.setId(preferences.getString("owner", ""));
        profile.setSteamId(preferences.getString("steam_id", ""));
        profile.setSteamTradeUrl(preferences.getString("steam_trade_url", ""));
        profile.setPaypalId(preferences.getString("paypal_id", ""));
        profile.setPaypalEmail(preferences.getString("paypal_email", ""));
        profile.setInviteCode(preferences.getString("invite_code", ""));
        profile.setRatingBad(preferences.getInt("rating_poor", 0));
        profile.setRatingNeutral(preferences.getInt("rating_neutral", 0));
        profile.setRatingGood(preferences.getInt("rating_good", 0));
        profile.setScore(preferences.getInt("score", 0));
        profile.setVerified(preferences.getBoolean("verified", false));
        profile.setIdVerified(preferences.getBoolean("id_verified", false));
        profile.setUnreadAlerts(preferences.getInt("unseen_alert_count", 0));
        profile.setCreated(preferences.getString("created", ""));
        profile.setUpdated(preferences.getString("updated", ""));
        profile.setAllowTestAccess(preferences.getBoolean("allow_test_access", false));

        return profile;
    }
}
