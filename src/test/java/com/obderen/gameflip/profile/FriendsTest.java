/*
 * Drives the invite screens against the server that ProfileTestSupport.start launches, asserting
 * on views, toasts, started intents and what the server recorded. An inner provider answers the
 * invite screen's contact query with two rows, one with a full-length number and one with a short
 * number. Each test builds its activities with Robolectric and clicks through them. When a later
 * screen needs the intent an earlier one started, the test reads it from the shadow activity and
 * builds the next screen from it. Asynchronous effects are polled with await rather than asserted
 * at once.
 */
package com.obderen.gameflip.profile;

import static com.obderen.gameflip.CoreTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obderen.gameflip.R;
import com.obderen.gameflip.activity.friends.InviteContactsActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.obderen.gameflip.GFGlobal;
import com.obderen.gameflip.activity.SettingsActivity;
import com.obderen.gameflip.activity.UserSignInActivity;
import com.obderen.gameflip.activity.friends.FriendsActivity;
import com.obderen.gameflip.activity.friends.InviteCodeActivity;
import com.obderen.gameflip.models.Profile;
import org.robolectric.shadows.ShadowActivity;
import static com.obderen.gameflip.profile.ProfileTestSupport.API;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Friends: invite credits, the invite code shared from the drawer's Friends screen, inviting a device contact. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    /**
     * Set fresh in setUp before every test. The tests read recorded SMS, profiles and other paths
     * from it.
     */
    private StandInServer server;
    private Context context;

    /** The device's contacts, as the contacts app's provider answers the invite screen's query. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes its columns from the caller's projection. MatrixCursor.addRow
            // rejects a row whose length differs from the column count, so the query must ask for
            // exactly six columns in the order these values assume.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The first row carries a ten-digit number, which the test later finds under an SMS
            // path with a leading 1 added.
            cursor.addRow(new Object[]{1, "key-1", "Dana Friend", null, "5551234567", "Dana"});
            // The number here has only two digits. Inviting this row is expected to end in the
            // invite_failed toast rather than a recorded SMS.
            cursor.addRow(new Object[]{2, "key-2", "Eli Wrong", null, "12", "Eli"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = ProfileTestSupport.start();
        context = ApplicationProvider.getApplicationContext();
    }

    @Test
    public void aTappedContactIsSentAnInviteWithTheCountryPrefix() throws Exception {
        // Must run before the activity is built, because the activity reads the contacts as it is
        // set up.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        InviteContactsActivity invite = Robolectric.buildActivity(InviteContactsActivity.class).setup().get();
        ListView list = invite.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        // getView with no convertView inflates a new row, so the button clicked below belongs to a
        // detached view that is still wired to the adapter's click handling.
        View dana = list.getAdapter().getView(0, null, list);
        assertEquals("Dana Friend", ((TextView) dana.findViewById(R.id.user_name)).getText().toString());
        dana.findViewById(R.id.invite_button).performClick();
        // The SMS is posted asynchronously, so the test waits until the server has stored it under
        // the number with the prefix before reading the message.
        await(() -> server.get("/standin/sms/15551234567") != null);
        assertEquals("Join me with invite code SAM123", ((JSONObject) server.get("/standin/sms/15551234567")).getString("message"));
        await(() -> invite.getString(R.string.invite_sent).equals(ShadowToast.getTextOfLatestToast()));

        // A second freshly inflated row for the short number. Its failure toast replaces the
        // earlier success toast as the latest one.
        list.getAdapter().getView(1, null, list).findViewById(R.id.invite_button).performClick();
        await(() -> invite.getString(R.string.invite_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theInviteCodeIsSharedByEmailOrMessenger() throws Exception {
        // Loads the server's own profile into the global user first, so the invite screen has the
        // SAM123 code to show.
        GFGlobal.getInstance(context).getUser().updateProfile(new Profile(
                (JSONObject) server.get(API + "/account/us-1/profile")));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The intent returned here is the one the drawer's Friends entry starts, and it is used to
        // build InviteCodeActivity directly.
        Intent friends = SettingsTest.openFromDrawer(settings, context.getString(R.string.drawer_menu_friends));
        InviteCodeActivity invite = Robolectric.buildActivity(InviteCodeActivity.class, friends).setup().get();
        assertEquals("SAM123", ((TextView) invite.findViewById(R.id.invite_code)).getText().toString());

        invite.findViewById(R.id.invite_email_button).performClick();
        // The email button wraps its mail intent in a chooser, so the subject is read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(context.getString(R.string.invite_email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        invite.findViewById(R.id.invite_facebook_button).performClick();
        // This button starts its activity for a result, unlike the email chooser, so it is read
        // with getNextStartedActivityForResult. It uses the same invite_email_body text as its
        // message.
        Intent messenger = shadowOf(invite).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.orca", messenger.getPackage());
        assertEquals(context.getString(R.string.invite_email_body), messenger.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void creditsShowFromTheConfigAndTheInviteFlowNeedsAVerifiedAccount() throws Exception {
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        // The credit amount from the config is formatted into the earn_credit string. The limit
        // below is shown as its bare amount.
        assertEquals(context.getString(R.string.earn_credit, "$5"),
                ((TextView) friends.findViewById(R.id.earn_credits_friend_account)).getText().toString());
        assertEquals("$50", ((TextView) friends.findViewById(R.id.earn_credits_friend_account_limit)).getText().toString());
        // The invite sign-up count is written to preferences after a response arrives, so the test
        // polls until it reads 2. The default of -1 marks the value as not yet written.
        await(() -> context.getSharedPreferences("com.obderen.gameflip.preferences", Context.MODE_PRIVATE)
                .getInt("INVITE_SIGNUP", -1) == 2);

        friends.findViewById(R.id.invite_friends_button).performClick();
        // While the user is unverified, tapping invite opens sign-in for a result instead of the
        // invite screen.
        ShadowActivity.IntentForResult signIn = shadowOf(friends).getNextStartedActivityForResult();
        assertEquals(UserSignInActivity.class.getName(), signIn.intent.getComponent().getClassName());

        // Marking the in-memory profile as verified is enough for the same button to open
        // InviteCodeActivity on the next tap.
        GFGlobal.getInstance(context).getUser().getUserProfile().setVerified(true);
        friends.findViewById(R.id.invite_friends_button).performClick();
        assertTrue(shadowOf(friends).getNextStartedActivity().getComponent().getClassName().equals(InviteCodeActivity.class.getName()));
    }
}
