/*
 * Drives the settings screens under Robolectric and checks both the intents they start and what
 * the StandInServer holds afterwards. Each test gets its server from ProfileTestSupport.start, and
 * setUp copies the server's us-1 profile into the app's user, so every screen opens with that
 * data. Child screens are never launched for real: the test takes the intent a screen started,
 * builds the target activity from that intent, and feeds results back with receiveResult. Work
 * that finishes later, such as saves and reloads, is waited on with await instead of being
 * asserted at once.
 */
package com.obderen.gameflip.profile;

import static com.obderen.gameflip.profile.ProfileTestSupport.API;
import static com.obderen.gameflip.CoreTestSupport.await;
import static com.obderen.gameflip.profile.ProfileTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.CommunityActivity;
import com.obderen.gameflip.activity.HelpActivity;
import com.obderen.gameflip.activity.SettingsActivity;
import com.obderen.gameflip.activity.SplashScreenActivity;
import com.obderen.gameflip.activity.WebviewActivity;
import com.obderen.gameflip.activity.pref.NotifPreferenceActivity;
import com.obderen.gameflip.activity.profile.LanguageActivity;
import com.obderen.gameflip.activity.profile.UserEmailConfirmActivity;
import com.obderen.gameflip.activity.profile.UserEmailUpdateActivity;
import com.obderen.gameflip.activity.profile.UserProfileEditActivity;
import com.obderen.gameflip.activity.friends.BlockListActivity;
import com.obderen.gameflip.models.Profile;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Settings from the drawer: its rows, the profile edit, notification preferences, sign out; help and community. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * A new server for each test, assigned in setUp.
     */
    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Must run before the profile is read on the next line, because start is what puts the
        // seed profile back.
        server = ProfileTestSupport.start();
        context = ApplicationProvider.getApplicationContext();
        // Without this, the screens would show whatever user an earlier test left in GFGlobal.
        // With it, the edit form opens with first name "Sam".
        GFGlobal.getInstance(context).getUser().updateProfile(new Profile((JSONObject) server.get(API + "/account/us-1/profile")));
    }

    /** Taps the drawer entry with that label, as a user does, and answers the screen it starts. */
    public static Intent openFromDrawer(Activity activity, String label) {
        // Also used by SellFlowTest from the home screen, so any activity that holds
        // R.id.left_drawer works here.
        ListView drawer = activity.findViewById(R.id.left_drawer);
        // getView(i, null, drawer) builds a fresh row for each index, so the label is read from
        // the adapter's data and not from rows on screen. The first row whose drawer_name text
        // equals the label is clicked.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            View row = drawer.getAdapter().getView(i, null, drawer);
            if (label.equals(((TextView) row.findViewById(R.id.drawer_name)).getText().toString())) {
                // The position is passed as the id too. The click starts the next screen, and that
                // intent is taken off the shadow's queue.
                drawer.performItemClick(row, i, i);
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        // Reached only when no row's text matches, for example when the label string resource is
        // renamed.
        throw new AssertionError("no drawer entry " + label);
    }

    @Test
    public void helpAndCommunityRowsOpenTheirPagesFromTheDrawer() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The drawer labels come from string resources, so the test follows the current locale's
        // text.
        Intent helpIntent = openFromDrawer(settings, context.getString(R.string.drawer_menu_help));
        assertEquals(HelpActivity.class.getName(), helpIntent.getComponent().getClassName());
        // HelpActivity is built from the exact intent the drawer produced, so any extras it
        // carries are kept.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, helpIntent).setup().get();
        help.findViewById(R.id.help_privacy).performClick();
        Intent page = shadowOf(help).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(context.getString(R.string.help_privacy), page.getStringExtra("title"));
        // Only the end of the URL is checked, so the host can vary with the selected environment.
        assertTrue(page.getStringExtra("url").endsWith("/privacy.html"));

        // Community is opened from the help screen's own drawer, which shows that HelpActivity
        // also has R.id.left_drawer.
        Intent communityIntent = openFromDrawer(help, context.getString(R.string.drawer_menu_community));
        CommunityActivity community = Robolectric.buildActivity(CommunityActivity.class, communityIntent).setup().get();
        community.findViewById(R.id.community_forum).performClick();
        Intent forum = shadowOf(community).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), forum.getComponent().getClassName());
        // The forum opens inside the app, in WebviewActivity, with this fixed URL.
        assertEquals("https://forum.examplemarket.example/", forum.getStringExtra("url"));
        community.findViewById(R.id.community_reddit).performClick();
        Intent reddit = shadowOf(community).getNextStartedActivity();
        // Reddit leaves the app: it is an ACTION_VIEW intent with a data URI, not a
        // WebviewActivity start.
        assertEquals(Intent.ACTION_VIEW, reddit.getAction());
        assertTrue(reddit.getDataString().contains("reddit.com"));
    }

    @Test
    public void settingsRowsOpenTheirScreensAndTheEnvironmentRowSwitchesTheEnvironment() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // rows[i] must start screens[i]. The two arrays pair by index and must stay the same
        // length.
        int[] rows = {R.id.setting_language_container, R.id.setting_blocked_user_list, R.id.setting_notification};
        Class<?>[] screens = {LanguageActivity.class, BlockListActivity.class, NotifPreferenceActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // getNextStartedActivity removes the intent it returns, so each pass checks only the
            // screen its own click started.
            settings.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
        // The delete-account row is hidden for us-1.
        assertEquals(View.GONE, settings.findViewById(R.id.setting_delete_account).getVisibility());
        assertEquals("only test accounts see the environment", View.GONE,
                settings.findViewById(R.id.settings_environment_container).getVisibility());
        ToggleButton env = settings.findViewById(R.id.setting_env);
        // The toggle starts checked while its container is hidden.
        assertTrue(env.isChecked());
        env.performClick();
        // The default passed to getBoolean is true, so the assertion passes only if the click
        // really stored false under ENV_LIVE.
        assertFalse(context.getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE).getBoolean("ENV_LIVE", true));
    }

    private JSONObject savedPrefs() {
        // optJSONObject gives null when the profile has no notification_prefs.
        return ((JSONObject) server.get(API + "/account/us-1/profile")).optJSONObject("notification_prefs");
    }

    @Test
    public void notificationChoicesAreSavedToTheServer() throws Exception {
        ((JSONObject) server.get(API + "/account/us-1/profile")).put("notification_prefs", new JSONObject()
                .put("transactional", new JSONArray().put("push")).put("following", new JSONArray().put("email")));
        // The prefs are seeded before the activity is built, so its first load sees transactional
        // [push] and following [email].
        NotifPreferenceActivity prefs = Robolectric.buildActivity(NotifPreferenceActivity.class).setup().get();
        ImageView followingEmail = prefs.findViewById(R.id.pref_followings_email_button);
        // The email icon turns primary only once the loaded prefs have been applied. Clicking
        // before that would act on the defaults.
        await(() -> shadowOf(followingEmail.getDrawable()).getCreatedFromResId() == R.drawable.icon_mail_button_primary);

        prefs.findViewById(R.id.pref_followings_mobile_button).performClick();
        // following was [email], so tapping mobile adds push and the saved array becomes two long.
        await(() -> savedPrefs().optJSONArray("following").length() == 2);
        prefs.findViewById(R.id.pref_community_email_button).performClick();
        // The seed had no community key, so the first tap creates it as ["email"].
        await(() -> savedPrefs().optJSONArray("community").toString().equals("[\"email\"]"));
        followingEmail.performClick();
        // Tapping an active choice removes it: [email, push] minus email leaves ["push"].
        await(() -> savedPrefs().optJSONArray("following").toString().equals("[\"push\"]"));
        // Saving one group leaves the other groups as they were.
        assertEquals("[\"push\"]", savedPrefs().getJSONArray("transactional").toString());
        // The icon goes back to grey after the removal, which shows the screen's state follows the
        // saved prefs.
        await(() -> shadowOf(followingEmail.getDrawable()).getCreatedFromResId() == R.drawable.icon_mail_button_grey);
    }

    @Test
    public void theProfileIsEditedFromSettings() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.setting_edit_profile).performClick();
        Intent editIntent = shadowOf(settings).getNextStartedActivity();
        UserProfileEditActivity edit = Robolectric.buildActivity(UserProfileEditActivity.class, editIntent).setup().get();
        // The form was filled from the profile that setUp loaded.
        assertEquals("Sam", ((EditText) edit.findViewById(R.id.first_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.first_name)).setText("Samuel");
        ((EditText) edit.findViewById(R.id.display_name)).setText("");
        ((EditText) edit.findViewById(R.id.description)).setText("Retro games");
        edit.findViewById(R.id.update_button).performClick();
        await(edit::isFinishing);
        JSONObject saved = (JSONObject) server.get(API + "/account/us-1/profile");
        assertEquals("Samuel", saved.getString("first_name"));
        // The display name was cleared in the form, yet the stored value stays "Sam Seller", so a
        // blank display name does not overwrite the old one.
        assertEquals("Sam Seller", saved.getString("display_name"));
        // The description field is saved under the key "about".
        assertEquals("Retro games", saved.getString("about"));
        // The edit screen sets RESULT_OK for its caller when it finishes after a save.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The save also updates the profile held by GFGlobal, not just the server copy.
        assertEquals("Samuel", GFGlobal.getInstance(context).getUser().getUserProfile().getFirstName());

        // A second screen is built from the same intent, so it opens from a fresh activity
        // instance.
        UserProfileEditActivity again = Robolectric.buildActivity(UserProfileEditActivity.class, editIntent).setup().get();
        again.findViewById(R.id.email_button).performClick();
        ShadowActivity.IntentForResult update = shadowOf(again).getNextStartedActivityForResult();
        // The email button starts UserEmailUpdateActivity for a result, which the test answers
        // below.
        assertEquals(UserEmailUpdateActivity.class.getName(), update.intent.getComponent().getClassName());
        // The server's record is set to an address with an empty verified value before the result
        // comes back, so the screen's reload finds a pending email.
        server.put(API + "/account/us-1/verify/email", new JSONObject().put("email", "pending@example.com").put("verified", ""));
        // Even a canceled result makes the screen reload the verification record, because the
        // pending row appears below.
        shadowOf(again).receiveResult(update.intent, Activity.RESULT_CANCELED, null);
        await(() -> again.findViewById(R.id.pending_email_button).getVisibility() == View.VISIBLE);
        assertEquals("pending@example.com", text(again, R.id.pending_email));
        again.findViewById(R.id.pending_email_button).performClick();
        Intent confirm = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(UserEmailConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        // The confirm screen gets the pending address under the extra "userEmailParam".
        assertEquals("pending@example.com", confirm.getStringExtra("userEmailParam"));
    }

    @Test
    public void anAccountCheckEndsOnceThePendingEmailIsConfirmed() throws Exception {
        // An empty verified value marks the address as pending, which is what makes the pending
        // row appear.
        server.put(API + "/account/us-1/verify/email", new JSONObject().put("email", "pending@example.com").put("verified", ""));
        // In account-check mode the profile is passed as an extra, taken from GFGlobal's user that
        // setUp filled.
        Intent intent = new Intent(context, UserProfileEditActivity.class).putExtra(UserProfileEditActivity.ACCOUNT_CHECK, true)
                .putExtra("profile", GFGlobal.getInstance(context).getUser().getUserProfile());
        UserProfileEditActivity edit = Robolectric.buildActivity(UserProfileEditActivity.class, intent).setup().get();
        await(() -> edit.findViewById(R.id.pending_email_button).getVisibility() == View.VISIBLE);
        edit.findViewById(R.id.pending_email_button).performClick();
        Intent confirm = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The record is marked verified with a non-empty value before the confirm result is
        // delivered, so the check made after the result finds it confirmed.
        server.put(API + "/account/us-1/verify/email", new JSONObject().put("email", "pending@example.com").put("verified", "2024-06-01T00:00:00.000Z"));
        shadowOf(edit).receiveResult(confirm, Activity.RESULT_OK, null);
        // Here the screen finishes on its own after the confirm result, without a tap on update,
        // and it returns RESULT_OK.
        await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void signOutEndsTheSessionAndStartsTheAppAgain() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.setting_signout).performClick();
        // Sign out first asks for confirmation; the positive button confirms it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's queued work so the splash start is queued before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent splash = shadowOf(settings).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // The switch to a guest user is awaited because it can complete after the activity has
        // already finished.
        await(() -> GFGlobal.getInstance(context).getUser().isGuest());
    }
}
