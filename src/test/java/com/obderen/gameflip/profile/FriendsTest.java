package com.obderen.gameflip.profile;

import static com.obderen.gameflip.profile.ProfileTestSupport.await;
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

/** Friends: inviting a device contact. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    private StandInServer server;

    /** The device's contacts, as the contacts app's provider answers the invite screen's query. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1, "key-1", "Dana Friend", null, "5551234567", "Dana"});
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
    }

    @Test
    public void aTappedContactIsSentAnInviteWithTheCountryPrefix() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        InviteContactsActivity invite = Robolectric.buildActivity(InviteContactsActivity.class).setup().get();
        ListView list = invite.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        View dana = list.getAdapter().getView(0, null, list);
        assertEquals("Dana Friend", ((TextView) dana.findViewById(R.id.user_name)).getText().toString());
        dana.findViewById(R.id.invite_button).performClick();
        await(() -> server.get("/standin/sms/15551234567") != null);
        assertEquals("Join me with invite code SAM123", ((JSONObject) server.get("/standin/sms/15551234567")).getString("message"));
        await(() -> invite.getString(R.string.invite_sent).equals(ShadowToast.getTextOfLatestToast()));

        list.getAdapter().getView(1, null, list).findViewById(R.id.invite_button).performClick();
        await(() -> invite.getString(R.string.invite_failed).equals(ShadowToast.getTextOfLatestToast()));
    }
}
