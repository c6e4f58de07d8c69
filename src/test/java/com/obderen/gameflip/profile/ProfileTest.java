/*
 * Checks profile screens and the editing screens for one's own profile against the server that
 * ProfileTestSupport.start launches. Server records under API + "/account/us-1/..." and the
 * server's own paths are read back to check what the app sent. The global user from GFGlobal is
 * changed directly where a screen depends on the loaded profile. Robolectric does not hand results
 * between activities, so chained pickers are driven by reading each screen's result intent and
 * passing it to the caller with receiveResult. Asynchronous outcomes are polled with await.
 */
package com.obderen.gameflip.profile;

import static com.obderen.gameflip.profile.ProfileTestSupport.API;
import static com.obderen.gameflip.CoreTestSupport.await;
import static com.obderen.gameflip.profile.ProfileTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.profile.LanguageActivity;
import com.obderen.gameflip.activity.profile.LanguageSelectActivity;
import com.obderen.gameflip.activity.profile.ProficiencySelectActivity;
import com.obderen.gameflip.activity.profile.RatingFeedbackActivity;
import com.obderen.gameflip.activity.profile.UserEmailConfirmActivity;
import com.obderen.gameflip.activity.profile.UserEmailUpdateActivity;
import com.obderen.gameflip.activity.profile.UserPasswordChangeActivity;
import com.obderen.gameflip.activity.profile.UserProfileActivity;
import com.obderen.gameflip.activity.friends.BlockListActivity;
import com.obderen.gameflip.models.Language;
import com.obderen.gameflip.models.LanguageCode;
import com.obderen.gameflip.models.Profile;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** A user's profile and editing one's own: photo, email, password, languages; ratings; the block list. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Replaced in setUp for each test, so records written in one test are not read by the next.
     */
    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = ProfileTestSupport.start();
        context = ApplicationProvider.getApplicationContext();
    }

    /**
     * Reads the profile the server currently holds for us-1, the own account. It is called again
     * after each change to see what was saved.
     */
    private JSONObject serverProfile() {
        return (JSONObject) server.get(API + "/account/us-1/profile");
    }

    @Test
    public void ownProfileLoadsAndAPickedPhotoBecomesTheAvatar() throws Exception {
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        // Loading the own profile is asynchronous, so the test waits for the name to arrive before
        // checking the other fields.
        await(() -> text(profile, R.id.profile_name).equals("Sam Seller"));
        assertTrue(text(profile, R.id.profile_invite_code).contains("SAM123"));
        assertTrue(text(profile, R.id.profile_languages).startsWith("English"));
        // The upload button is shown only on one's own profile; the other-user test expects it
        // hidden.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.profile_avatar_upload).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.profile_button_container).getVisibility());
        await(() -> ((LinearLayout) profile.findViewById(R.id.profile_listings)).getChildCount() > 0);

        profile.findViewById(R.id.profile_avatar_upload).performClick();
        // Tapping upload asks for content with ACTION_GET_CONTENT, started for a result.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File image = File.createTempFile("avatar", ".png");
        // Writes a few bytes into a temporary .png file, which is returned as the picked image
        // through the result below.
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // Waits until the server's profile avatar points at an upload under the server's base URL.
        await(() -> serverProfile().optString("avatar").startsWith(server.getBaseUrl() + "/standin/upload/"));
        String avatar = serverProfile().getString("avatar");
        // Strips the base URL to get the upload's path on the server. The upload is expected to be
        // recorded as image/jpeg even though the picked file is a .png.
        assertEquals("image/jpeg", ((JSONObject) server.get(avatar.substring(server.getBaseUrl().length()))).getString("content_type"));
        // The global user's avatar is updated after the save, so the test waits for it as well.
        await(() -> avatar.equals(GFGlobal.getInstance(context).getUser().getUserProfile().getAvatarUrl()));
    }

    @Test
    public void anotherUsersProfileCanBeBlockedAndIsUnblockedFromTheBlockList() throws Exception {
        // Only an owner id and a short name are passed in. The screen then loads the full profile,
        // and the wait below checks for the server's name.
        Profile bea = new Profile(new JSONObject().put("owner", "us-2").put("display_name", "Bea"));
        Bundle extra = new Bundle();
        extra.putParcelable("profile", bea);
        // The profile is nested in a Bundle under "profile", and that Bundle goes under the same
        // key in the intent.
        Intent intent = new Intent(context, UserProfileActivity.class).putExtra("profile", extra);
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        await(() -> text(profile, R.id.profile_name).equals("Bea Buyer"));
        assertEquals(View.GONE, profile.findViewById(R.id.profile_avatar_upload).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.profile_invite_code_container).getVisibility());
        assertEquals("3", text(profile, R.id.score_good_rating));

        // The block button stays disabled until the screen is ready, so the test waits before
        // clicking.
        await(() -> profile.findViewById(R.id.block_button).isEnabled());
        profile.findViewById(R.id.block_button).performClick();
        // Blocking records an entry on the server under the blocked user's id.
        await(() -> server.get(API + "/account/us-1/blocked_user/us-2") != null);
        await(() -> text(profile, R.id.block_text).equals(context.getString(R.string.unblock)));

        BlockListActivity blockList = Robolectric.buildActivity(BlockListActivity.class).setup().get();
        ListView list = blockList.findViewById(R.id.block_list);
        // Two blocked users are expected: the one just blocked and one already on the server.
        await(() -> list.getAdapter().getCount() == 2);
        // The row order is not assumed, so the loop finds the blocked user's position by id.
        int bea2 = -1;
        for (int i = 0; i < 2; i++) {
            if (((Profile) list.getAdapter().getItem(i)).getId().equals("us-2")) {
                bea2 = i;
            }
        }
        View row = list.getAdapter().getView(bea2, null, list);
        assertEquals("Bea Buyer", ((TextView) row.findViewById(R.id.row_label)).getText().toString());
        // Unblocking from the row removes the server record and shrinks the list to the remaining
        // user.
        row.findViewById(R.id.row_button).performClick();
        await(() -> list.getAdapter().getCount() == 1);
        assertNull(server.get(API + "/account/us-1/blocked_user/us-2"));
        assertEquals("us-cal", ((Profile) list.getAdapter().getItem(0)).getId());
    }

    @Test
    public void emailChangeIsConfirmedWithTheMailedCode() throws Exception {
        ActivityController<UserEmailUpdateActivity> controller = Robolectric.buildActivity(UserEmailUpdateActivity.class).setup();
        UserEmailUpdateActivity update = controller.get();
        // An empty address is rejected at once with a toast, before any request, so this check
        // needs no await.
        update.findViewById(R.id.next_button).performClick();
        assertEquals(context.getString(R.string.email_field_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) update.findViewById(R.id.update_email_address)).setText("sam.new@example.com");
        update.findViewById(R.id.next_button).performClick();
        // Next sends the verification request first and only then opens the confirm screen for a
        // result, so the test waits.
        await(() -> shadowOf(update).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult confirmIntent = shadowOf(update).getNextStartedActivityForResult();
        assertEquals("sam.new@example.com", confirmIntent.intent.getStringExtra("userEmailParam"));
        assertEquals("", ((JSONObject) server.get(API + "/account/us-1/verify/email")).getString("verified"));

        UserEmailConfirmActivity confirm = Robolectric.buildActivity(UserEmailConfirmActivity.class, confirmIntent.intent).setup().get();
        assertTrue(text(confirm, R.id.email_verification_description).contains("sam.new@example.com"));
        // The real code is read from the server's record of the sent mail.
        String code = ((JSONObject) server.get("/standin/email/sam.new@example.com")).getString("code");
        EditText codeView = confirm.findViewById(R.id.confirm_verification_code);
        // Picks whichever of two six-digit codes differs from the real one, so the first attempt
        // always fails. For example, a real code of 000000 makes the test enter 111111.
        codeView.setText(code.equals("000000") ? "111111" : "000000");
        confirm.findViewById(R.id.confirm_button).performClick();
        await(() -> "Invalid verification code".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the confirm screen open so the user can retry.
        assertFalse(confirm.isFinishing());

        codeView.setText(code);
        confirm.findViewById(R.id.confirm_button).performClick();
        await(confirm::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertEquals("sam.new@example.com", serverProfile().getString("email"));
        // Passing the confirm screen's OK result back is what makes the update screen finish with
        // OK too.
        shadowOf(update).receiveResult(confirmIntent.intent, Activity.RESULT_OK, null);
        assertTrue(update.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
    }

    @Test
    public void passwordIsSentOnlyWhenItMeetsTheRules() throws Exception {
        UserPasswordChangeActivity change = Robolectric.buildActivity(UserPasswordChangeActivity.class).setup().get();
        EditText password = change.findViewById(R.id.new_password);
        // Seven characters with upper case, lower case and a digit are refused. The refusal shows
        // as no click listener on submit.
        password.setText("short1A");
        assertFalse(change.findViewById(R.id.submit_button).hasOnClickListeners());
        // Eleven characters with no upper case are also refused.
        password.setText("longenough1");
        assertFalse(change.findViewById(R.id.submit_button).hasOnClickListeners());

        // Twelve characters mixing cases and digits attach the listener, so the click submits.
        password.setText("LongEnough12");
        change.findViewById(R.id.submit_button).performClick();
        await(change::isFinishing);
        assertEquals(context.getString(R.string.password_successfully_updated), ShadowToast.getTextOfLatestToast());
        // The password the server's auth record stores for us-1 shows what the app sent.
        assertEquals("LongEnough12", ((JSONObject) server.get("/standin/gfauth/us-1")).getString("password"));
    }

    @Test
    public void aLanguageIsAddedWithItsProficiencyUpToFive() throws Exception {
        // Loads the server's profile into the global user so the screen starts with its one
        // language.
        GFGlobal.getInstance(context).getUser().updateProfile(new Profile(serverProfile()));
        LanguageActivity languages = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        LinearLayout list = languages.findViewById(R.id.language_list);
        assertEquals(1, list.getChildCount());
        // Editing a row and backing out of the choice leaves that row out of the next addition.
        list.getChildAt(0).findViewById(R.id.edit_button).performClick();
        // Returns a canceled result for the edit's picker, so the later add is not treated as
        // replacing this row.
        shadowOf(languages).receiveResult(shadowOf(languages).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        languages.findViewById(R.id.add_language_button).performClick();
        ShadowActivity.IntentForResult selectIntent = shadowOf(languages).getNextStartedActivityForResult();
        LanguageSelectActivity select = Robolectric.buildActivity(LanguageSelectActivity.class, selectIntent.intent).setup().get();
        ListView codes = select.findViewById(R.id.language_select_list);
        int french = -1;
        for (int i = 0; i < codes.getAdapter().getCount(); i++) {
            String code = ((LanguageCode) codes.getAdapter().getItem(i)).getCode();
            // The profile's existing language is filtered out of the choices.
            assertFalse("the profile's own language is not offered", code.equals("en"));
            french = code.equals("fr") ? i : french;
        }
        // If fr were missing, french would stay -1 and this click would fail the test.
        codes.performItemClick(null, french, french);
        select.findViewById(R.id.language_select_next).performClick();
        ShadowActivity.IntentForResult proficiencyIntent = shadowOf(select).getNextStartedActivityForResult();

        ProficiencySelectActivity proficiency = Robolectric.buildActivity(ProficiencySelectActivity.class, proficiencyIntent.intent).setup().get();
        ListView levels = proficiency.findViewById(R.id.proficiency_select_list);
        // Only three levels are offered, fluent first. Selecting position 0 therefore picks
        // fluent.
        assertEquals("a second native language is not offered", 3, levels.getAdapter().getCount());
        assertEquals(Language.PROFICIENCY_FLUENT, levels.getAdapter().getItem(0));
        levels.performItemClick(null, 0, 0);
        proficiency.findViewById(R.id.proficiency_next).performClick();
        Intent chosen = shadowOf(proficiency).getResultIntent();
        // Each picker's result is passed by hand to the screen that started it, from proficiency
        // to language select to the language screen.
        shadowOf(select).receiveResult(proficiencyIntent.intent, Activity.RESULT_OK, chosen);
        shadowOf(languages).receiveResult(selectIntent.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());

        // The save happens asynchronously, so the test waits for the server's profile to hold two
        // languages, with the new one at index 1.
        await(() -> serverProfile().optJSONArray("languages").length() == 2);
        JSONObject added = serverProfile().getJSONArray("languages").getJSONObject(1);
        assertEquals("fr", added.getString("code"));
        assertEquals("fluent", added.getString("proficiency"));
        await(() -> list.getChildCount() == 2);

        ArrayList<Language> five = new ArrayList<>();
        for (String code : new String[]{"en", "fr", "de", "es", "it"}) {
            five.add(new Language("basic", code));
        }
        // With five languages already on the profile, a new screen hides the add button, so five
        // is the limit.
        GFGlobal.getInstance(context).getUser().getUserProfile().setLanguages(five);
        LanguageActivity full = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertEquals(View.GONE, full.findViewById(R.id.add_language_button).getVisibility());
    }

    @Test
    public void theAppLanguageIsChosenFromTheSupportedOnes() throws Exception {
        LanguageActivity languages = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        LinearLayout preferred = languages.findViewById(R.id.language_preferred);
        preferred.getChildAt(0).findViewById(R.id.edit_button).performClick();
        ShadowActivity.IntentForResult selectIntent = shadowOf(languages).getNextStartedActivityForResult();
        LanguageSelectActivity select = Robolectric.buildActivity(LanguageSelectActivity.class, selectIntent.intent).setup().get();
        ListView codes = select.findViewById(R.id.language_select_list);
        // Nine supported app languages are listed, and position 3 holds fr.
        assertEquals(9, codes.getAdapter().getCount());
        codes.performItemClick(null, 3, 3);
        select.findViewById(R.id.language_select_next).performClick();
        assertEquals("fr", shadowOf(select).getResultIntent().getStringExtra(LanguageActivity.LANGUAGE_CODE));
        // Turned, the screen still hands the pick straight back.
        LanguageSelectActivity turned = Robolectric.buildActivity(LanguageSelectActivity.class, selectIntent.intent).setup().recreate().get();
        ListView turnedCodes = turned.findViewById(R.id.language_select_list);
        turnedCodes.performItemClick(null, 3, 3);
        turned.findViewById(R.id.language_select_next).performClick();
        assertEquals("fr", shadowOf(turned).getResultIntent().getStringExtra(LanguageActivity.LANGUAGE_CODE));
        // Handing the first picker's result to the language screen stores fr as APP_LANGUAGE in
        // preferences.
        shadowOf(languages).receiveResult(selectIntent.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("fr", context.getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE)
                .getString("APP_LANGUAGE", null));
    }

    @Test
    public void ratingsShowBySellerRoleWithTheirSummary() throws Exception {
        Intent intent = new Intent(context, RatingFeedbackActivity.class).putExtra(RatingFeedbackActivity.PROFILE_ID, "us-1");
        RatingFeedbackActivity ratings = Robolectric.buildActivity(RatingFeedbackActivity.class, intent).setup().get();
        ListView list = ratings.findViewById(R.id.rating_list);
        // Ratings load asynchronously; one rating row is expected, and it must inflate into a
        // view.
        await(() -> list.getAdapter().getCount() == 1);
        assertNotNull(list.getAdapter().getView(0, null, list));
        // The summary table fills in after loading, so the test waits until it has more than one
        // child.
        await(() -> ((android.widget.TableLayout) ratings.findViewById(R.id.profile_ratings_table)).getChildCount() > 1);
    }
}
